/*
 * A fixed pair of a font, which may be null, and an RGB text colour.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Style {
	private final Font font;
	private final int textColor;

	public Style(Font font, int textColor) {
		this.font = font;
		this.textColor = textColor;
	}

	public Font getFont() {
		return font;
	}

	public int getTextColor() {
		return textColor;
	}
}
