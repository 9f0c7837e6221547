package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The items that a screen or a menu item shows, laid out top to bottom, one of them selected. Keys go
 * to the selected item, pointer events to the item under the point in that item's coordinates.
 */
public class Popup extends Item {
	/**
	 * Package-visible so that Container removes elements directly.
	 */
	final Vector items = new Vector();
	private int selected = -1;
	/** UP and DOWN move the selection over the items with a focus mode. */
	public boolean focusable;
	/** Where the popup is drawn. */
	public int originX;
	public int originY;

	public Popup() {
		super(null, 0, 0, null);
	}

	public void add(Item item) {
		add(item, items.size());
	}

	public void add(Item item, int index) {
		items.insertElementAt(item, index);
	}

	public int size() {
		return items.size();
	}

	public Item itemAt(int index) {
		return (Item) items.elementAt(index);
	}

	public void clear() {
		setSelected(-1);
		items.removeAllElements();
	}

	public void setSelected(int index) {
		// An out-of-range or -1 index clears the focus without focusing anything.
		if (selected >= 0 && selected < size()) {
			itemAt(selected).focused = false;
		}
		selected = index;
		if (index >= 0 && index < size()) {
			itemAt(index).focused = true;
		}
	}

	/**
	 * The y of an item is the sum of the heights above it.
	 */
	private int top(int index) {
		int y = 0;
		for (int i = 0; i < index; i++) {
			y += itemAt(i).height;
		}
		return y;
	}

	/**
	 * Returns -1 when y is above or below all items.
	 */
	private int indexAt(int y) {
		for (int i = 0, top = 0; i < size(); top += itemAt(i).height, i++) {
			if (y >= top && y < top + itemAt(i).height) {
				return i;
			}
		}
		return -1;
	}

	protected void measure(int minWidth, int maxWidth, int minHeight) {
		height = 0;
		for (int i = 0; i < size(); i++) {
			itemAt(i).layout();
			height += itemAt(i).height;
		}
		// Takes the full width offered.
		width = maxWidth;
		// Focuses the first focusable item, and only when nothing is selected yet.
		for (int i = 0; focusable && selected < 0 && i < size(); i++) {
			if (itemAt(i).focusMode != 0) {
				setSelected(i);
			}
		}
	}

	public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
		for (int i = 0; i < size(); i++) {
			itemAt(i).paint(x, y, leftBorder, rightBorder, g);
			y += itemAt(i).height;
		}
	}

	protected boolean handleKey(int keyCode, int action) {
		// The selected item gets the key first.
		if (selected >= 0 && itemAt(selected).handleKey(keyCode, action)) {
			return true;
		}
		int step = action == Canvas.UP ? -1 : action == Canvas.DOWN ? 1 : 0;
		// Moves to the next focusable item in the key's direction; it never wraps, and at either
		// end the key is left unhandled.
		for (int i = selected + step; focusable && step != 0 && i >= 0 && i < size(); i += step) {
			if (itemAt(i).focusMode != 0) {
				setSelected(i);
				return true;
			}
		}
		return false;
	}

	protected boolean handleRelease(int keyCode, int action) {
		return selected >= 0 && itemAt(selected).handleRelease(keyCode, action);
	}

	/** Selects the item under the point, or none when that item takes no focus. */
	protected boolean handleHover(int x, int y) {
		int index = indexAt(y);
		setSelected(index >= 0 && itemAt(index).focusMode != 0 ? index : -1);
		return selected >= 0;
	}

	protected boolean handlePress(int x, int y) {
		handleHover(x, y);
		int index = indexAt(y);
		// Items share the popup's x, so only y is made relative to the item.
		return index >= 0 && itemAt(index).handlePress(x, y - top(index));
	}

	protected boolean handleDrag(int x, int y) {
		// A drag goes to the selected item, not to the item under the point.
		return selected >= 0 && itemAt(selected).handleDrag(x, y - top(selected));
	}
}
