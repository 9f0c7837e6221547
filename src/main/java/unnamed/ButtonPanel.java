/*
 * Keeps the labels, the index of the button held down, and a y that show and update slide from the
 * bottom edge up to bounds.y. Presses by key or pointer only record pressedIndex. The matching
 * release on the same button calls fire, which clears the press and tells the listener. paint
 * splits bounds.width into equal columns, one per label.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The soft-key bar at the bottom: one or two labelled buttons, worked by the soft keys (-6 left, -7
 * right) or the pointer. A button fires on release: one button starts, two select the menu
 * (left) or the next round (right).
 */
public final class ButtonPanel {
	private static final int SLIDE_MS = 300;
	private final Image normal;
	private final Image pressed;
	private final Rect bounds;
	private final int screenHeight;
	private final Listener listener;
	private String[] labels = new String[0];
	private int pressedIndex = -1;
	private int y;
	private long slideStart = -1;

	public ButtonPanel(Image normal, Image pressed, Rect bounds, int screenHeight, Listener listener) {
		this.normal = normal;
		this.pressed = pressed;
		this.bounds = bounds;
		this.screenHeight = screenHeight;
		this.listener = listener;
		// Starts below the screen, so onPanel refuses every point until show has slid the panel
		// in.
		this.y = screenHeight;
	}

	/**
	 * Returns null when the image cannot be read, after printing the stack trace.
	 */
	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void setLabel(String label) {
		labels = new String[] {label};
	}

	public final void setLabels(String left, String right) {
		labels = new String[] {left, right};
	}

	public final int getPanelHeight() {
		return bounds.height;
	}

	/** Slides the panel in from the bottom of the screen. */
	public final void show() {
		y = screenHeight;
		slideStart = System.currentTimeMillis();
	}

	public final void update(long timeMs) {
		if (slideStart >= 0) {
			long elapsed = timeMs - slideStart;
			if (elapsed >= SLIDE_MS) {
				y = bounds.y;
				slideStart = -1;
			} else {
				// Linear slide, for example screenHeight 320, bounds.y 280 and elapsed 150 ms give
				// 320 - 40*150/300 = 300.
				y = screenHeight - (int) ((screenHeight - bounds.y) * elapsed / SLIDE_MS);
			}
		}
	}

	public final void paint(Graphics g) {
		Font font = Font.getDefaultFont();
		g.setFont(font);
		for (int i = 0; i < labels.length; i++) {
			// Centre of column i. With x 0 and width 240, two labels sit at 60 and 180, and one
			// label sits at 120.
			int centerX = bounds.x + (2 * i + 1) * bounds.width / (2 * labels.length);
			g.drawImage(i == pressedIndex ? pressed : normal, centerX, y, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0xFFFFFF);
			g.drawString(labels[i], centerX, y + (bounds.height - font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	private int keyIndex(int keyCode) {
		// With a single label, both soft keys map to index 0. Other keys give -1 and are ignored.
		return keyCode == -6 ? 0 : keyCode == -7 ? labels.length - 1 : -1;
	}

	private boolean onPanel(int x, int y) {
		return labels.length > 0 && y >= this.y && y < this.y + bounds.height && x >= bounds.x
				&& x < bounds.x + bounds.width;
	}

	private int pointIndex(int x) {
		// Column under x, for example x offset 150 with two labels over 240 px gives 300/240 = 1,
		// the right button.
		return (x - bounds.x) * labels.length / bounds.width;
	}

	private void fire(int index) {
		pressedIndex = -1;
		if (labels.length == 1) {
			listener.onStartSelected();
		} else if (index == 0) {
			listener.onMenuSelected();
		} else {
			listener.onNextSelected();
		}
	}

	public final void keyPressed(int keyCode, int gameAction) {
		if (keyIndex(keyCode) >= 0) {
			pressedIndex = keyIndex(keyCode);
		}
	}

	public final void keyReleased(int keyCode, int gameAction) {
		if (pressedIndex >= 0 && keyIndex(keyCode) == pressedIndex) {
			fire(pressedIndex);
		}
	}

	/** Returns true when the point is on the panel. */
	public final boolean pointerPressed(int x, int y) {
		if (!onPanel(x, y)) {
			return false;
		}
		pressedIndex = pointIndex(x);
		return true;
	}

	public final boolean pointerReleased(int x, int y) {
		boolean on = onPanel(x, y);
		if (on && pointIndex(x) == pressedIndex) {
			fire(pressedIndex);
		}
		// Cleared on every release, so a release off the panel or on the other button cancels the
		// press.
		pressedIndex = -1;
		return on;
	}
}
