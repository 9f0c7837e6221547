package unnamed;

/** Plain text on a form. */
public class TextItem extends Field {
	public TextItem(String label, String text, Style style) {
		// No font of its own, so the style's font or the default font is used.
		super(label, text, null, style);
	}
}
