/*
 * Measures the text width and font height, each raised to the given minimum, and draws from the
 * top left. The font comes from the constructor argument, else from the style, and applyStyle
 * replaces it whenever the new style has one; with none, the device default is used.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A line of text in a font and text colour, framed when focused and inverted when pressed. */
public class Field extends Item {
	protected Font font;
	protected String text;

	public Field(String label, String text, Font font, Style style) {
		super(label, 0, 0, style);
		this.text = text;
		this.font = font != null || style == null ? font : style.getFont();
	}

	public void applyStyle(Style style, boolean isFocused) {
		super.applyStyle(style, isFocused);
		if (style != null && style.getFont() != null) {
			this.font = style.getFont();
		}
	}

	private Font currentFont() {
		return font != null ? font : Font.getDefaultFont();
	}

	protected void measure(int minWidth, int maxWidth, int minHeight) {
		Font f = currentFont();
		width = Math.max(minWidth, f.stringWidth(text));
		height = Math.max(minHeight, f.getHeight());
	}

	public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
		int color = style != null ? style.getTextColor() : 0xFFFFFF;
		g.setColor(color);
		if (pressed) {
			g.fillRect(x, y, width, height);
			// The inverted colour keeps the text readable on the filled box, for example white
			// 0xFFFFFF becomes black 0x000000.
			g.setColor(~color & 0xFFFFFF);
		}
		g.setFont(currentFont());
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		if (focused) {
			g.setColor(color);
			// width - 1 and height - 1 keep the frame inside the measured box.
			g.drawRect(x, y, width - 1, height - 1);
		}
	}
}
