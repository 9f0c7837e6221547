package unnamed;

import javax.microedition.lcdui.Font;

/** Lines of text drawn centred, in a grey level (alpha) that GameScreen fades. */
public final class MessageBox {
	public boolean fading;
	public long startTime;
	public long duration;
	public int alpha;
	public int startAlpha;
	public int targetAlpha;
	public String[] lines;
	/** Where each line is drawn (its top left). */
	public Point[] points;
	public final Font font;

	public MessageBox(int width, int height, Font font) {
		// Width and height are not kept; the sizes come from setPosition.
		this.font = font != null ? font : Font.getDefaultFont();
	}

	public final void setLines(String[] lines) {
		this.lines = lines;
	}

	/** Centres each line across width and the block of lines around centerY. */
	public final void setPosition(int width, int centerY) {
		// setLines must be called first.
		Point[] at = new Point[lines.length];
		// For example, 3 lines in a 20 px font around 160 start at 130, then 150 and 170.
		int top = centerY - lines.length * font.getHeight() / 2;
		for (int i = 0; i < lines.length; i++) {
			at[i] = new Point((width - font.stringWidth(lines[i])) / 2, top + i * font.getHeight());
		}
		points = at;
	}

	public final void fadeIn(long ms) {
		startTime = System.currentTimeMillis();
		duration = ms;
		// Fades from the current alpha, not from 0.
		startAlpha = alpha;
		targetAlpha = 255;
		fading = true;
	}
}
