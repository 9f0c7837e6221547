/*
 * Loads the table on the first get and keeps it for later calls. get returns null for an id with
 * no line.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/** The string table, read once from the resource /texts.txt of id=text lines. */
public final class Texts {
	private static Hashtable table;

	public static String get(int id) {
		if (table == null) {
			table = load();
		}
		return (String) table.get(String.valueOf(id));
	}

	private static Hashtable load() {
		Hashtable texts = new Hashtable();
		try {
			InputStream in = Texts.class.getResourceAsStream("/texts.txt");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
			in.close();
			String all = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			while (start < all.length()) {
				int end = all.indexOf('\n', start);
				if (end < 0) {
					end = all.length();
				}
				// trim drops surrounding spaces and the carriage return of CRLF line ends.
				String line = all.substring(start, end).trim();
				int eq = line.indexOf('=');
				// Skips lines with no '=' or an empty key. A repeated id keeps its last value, and
				// text after the first '=' may itself contain '='.
				if (eq > 0) {
					texts.put(line.substring(0, eq), line.substring(eq + 1));
				}
				start = end + 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return texts;
	}
}
