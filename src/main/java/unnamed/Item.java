/*
 * Holds the size, alignment and state flags that Popup and Container read and set. measure fills
 * width and height, and layout measures against the current screen width. The handlers return
 * whether they took the event. By default keys, releases and drags are refused, and a press is
 * taken only inside the item. activate marks the item pressed and close clears it. getScreen
 * climbs parent links to the first item that has an owner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A thing on a screen: measured, painted at a place, and given keys and pointer events in its own
 * coordinates (0..width, 0..height).
 */
public abstract class Item extends Labeled {
	public Container owner;
	public Item parent;
	public int width;
	public int height;
	/** 0 plain, 3 interactive. */
	public int focusMode;
	public boolean alignSet;
	public boolean centered;
	public boolean rightAligned;
	public boolean focused;
	public boolean shown;
	public boolean pressed;

	public Item(String label, int layout, int focusMode, Style style) {
		super(label, style);
		this.focusMode = focusMode;
		this.alignSet = layout != 0;
		// MIDP layout bits: LEFT 1, RIGHT 2, CENTER 3.
		this.centered = (layout & 3) == 3;
		this.rightAligned = (layout & 3) == 2;
	}

	protected abstract void measure(int minWidth, int maxWidth, int minHeight);

	public abstract void paint(int x, int y, int leftBorder, int rightBorder, Graphics g);

	protected void layout() {
		// Needs Display.canvas to be set, which Main.setScreen does.
		measure(0, Display.width(), 0);
	}

	public void applyStyle(Style style) {
		applyStyle(style, true);
	}

	public void applyStyle(Style style, boolean isFocused) {
		this.style = style;
	}

	protected void unapplyStyle(Style style) {
		// Drops the style only if it is still this one, so a style applied since then is kept.
		if (this.style == style) {
			this.style = null;
		}
	}

	public boolean contains(int x, int y) {
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	protected boolean handleKey(int keyCode, int action) {
		return false;
	}

	protected boolean handleRelease(int keyCode, int action) {
		return false;
	}

	protected boolean handlePress(int x, int y) {
		return contains(x, y);
	}

	protected boolean handleDrag(int x, int y) {
		return false;
	}

	protected boolean activate() {
		pressed = true;
		return true;
	}

	protected void close() {
		pressed = false;
	}

	public Container getScreen() {
		if (owner != null) {
			return owner;
		}
		return parent != null ? parent.getScreen() : null;
	}

	public void update(long updateIndex, Event event) {
	}

	public void setAttribute(String key, Object value) {
	}

	protected Item getPopupContent() {
		return null;
	}
}
