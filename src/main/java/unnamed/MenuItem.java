/*
 * A menu entry that can open a popup of further entries and routes input to it while open. Key,
 * release, press, drag and hover events go to the popup first, with pointer coordinates made
 * relative to popup.originX and originY. contains counts the popup's area as part of this item so
 * that those events arrive here. setPopupOpen(true) refills the popup from getPopupContent and
 * selects its first entry, while closing only clears the flag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuItem extends Field {
	private boolean popupOpen;
	private Popup popup;
	private int itemHeight;
	private int minHeight;
	protected final Labeled labeled;

	protected final void measure(int minWidth, int maxWidth, int minHeight) {
		super.measure(minWidth, maxWidth, minHeight);
	}

	public final void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
		super.paint(x, y, leftBorder, rightBorder, g);
	}

	protected final boolean handleKey(int keyCode, int action) {
		boolean confirmed = Container.isConfirmKey(keyCode, action);
		// While the popup is open every key is consumed, and a key that neither the popup nor the
		// digit check handles closes it through activate.
		if (this.popupOpen) {
			// While the popup is open, LEFT closes it through activate unless the key is KEY_NUM4.
			if (action == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) {
				activate();
			} else {
				popup.focusable = true;
				boolean handled = popup.handleKey(keyCode, action);
				if (handled) {
					return handled;
				}
				// Keys KEY_NUM1 to KEY_NUM9 pick popup entries 0 to 8 directly.
				if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
					// KEY_NUM3 gives index 2, the third entry, which is activated as a MenuItem.
					int index = keyCode - Canvas.KEY_NUM1;
					if (index <= popup.size()) {
						MenuItem menuItem = (MenuItem) popup.itemAt(index);
						return menuItem.activate();
					}
				}
				activate();

			}
			return true;
		}
		// Without an open popup, a confirm key activates the item only when focusMode isn't 0.
		if (confirmed && this.focusMode != 0) {
			return activate();
		}
		return super.handleKey(keyCode, action);
	}

	protected final boolean handleRelease(int keyCode, int action) {
		if (this.focused || this.popupOpen) {
			if (this.popupOpen) {
				// LEFT with a key other than KEY_NUM4 skips the popup and goes on to close it below.
				if (action != Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
					boolean handled = popup.handleRelease(keyCode, action);
					if (handled) {
						return true;
					}
					// A digit release on an enabled entry closes that entry and sends it a FIRE
					// release, so it acts as if confirmed.
					if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
						int index = keyCode - Canvas.KEY_NUM1;
						if (index > popup.size() || popup.itemAt(index).focusMode == 0) {
							return false;
						}
						MenuItem menuItem = (MenuItem) popup.itemAt(index);
						menuItem.close();
						menuItem.handleRelease(0, Canvas.FIRE);
						return true;
					} else if (action == Canvas.UP || action == Canvas.DOWN) {
						return false;
					}
				}
				setPopupOpen(false);
				close();
				return true;
			}
			boolean confirmed = Container.isConfirmKey(keyCode, action);
			if (!confirmed || this.focusMode == 0) {
				return super.handleRelease(keyCode, action);
			}
			// A confirm release on a focused, enabled item closes it and removes its labeled item
			// from the screen.
			close();
			getScreen().remove(this.labeled);
			return true;
		}
		return super.handleRelease(keyCode, action);
	}

	protected final boolean handleDrag(int x, int y) {
		boolean handled = false;
		if (this.popupOpen) {
			popup.handleDrag(x - popup.originX, y - popup.originY);
			handled = true;
		}
		if (handled || super.handleDrag(x, y)) {
			return true;
		}
		return false;
	}

	protected final boolean handlePress(int x, int y) {
		boolean handled = false;

		if (this.popupOpen) {
			int popupX = x - popup.originX;
			int popupY = y - popup.originY;
			handled = popup.handlePress(popupX, popupY);
			// A press the popup doesn't take, or one outside it, closes the popup and still counts
			// as handled, so it goes no further.
			if (!handled || !popup.contains(popupX, popupY)) {
				setPopupOpen(false);
				handled = true;
			}
		}

		if (handled || super.handlePress(x, y)) {
			return true;
		}
		return false;
	}

	protected final boolean handleHover(int x, int y) {
		boolean handled = false;
		if (this.popupOpen) {
			handled = popup.handleHover(x - popup.originX, y - popup.originY);
		}
		if (handled || super.handlePress(x, y)) {
			return true;
		}
		return false;
	}

	private void setPopupOpen(boolean open) {
		this.popupOpen = open;
		if (open) {
			popup.clear();
			popup.add(getPopupContent(), 0);
			popup.setSelected(0);
		}
	}

	public final void applyStyle(Style style) {
		super.applyStyle(style);
		if (this.font == null) {
			this.font = Font.getDefaultFont();
		}
		if (this.itemHeight == 0) {
			this.itemHeight = this.font.getHeight();
			this.minHeight = this.itemHeight;
		}
	}

	public final void applyStyle(Style style, boolean isFocused) {
		super.applyStyle(style, isFocused);
	}

	public final void update(long updateIndex, Event event) {
		super.update(updateIndex, event);
		// The popup is updated only while it is open and this item is shown.
		if (this.popupOpen && this.shown) {
			popup.update(updateIndex, event);
		}
	}

	protected final void layout() {
		super.layout();
	}

	public final void setAttribute(String key, Object value) {
		super.setAttribute(key, value);
	}

	public final boolean contains(int x, int y) {
		if (this.popupOpen && popup.contains(x - popup.originX, y - popup.originY)) {
			return true;
		}
		return super.contains(x, y);
	}

	protected final void unapplyStyle(Style style) {
		// The popup is closed before the style is removed.
		if (this.popupOpen) {
			setPopupOpen(false);
		}
		super.unapplyStyle(style);
	}

	public MenuItem(Labeled labeled, Item parent, Style style) {
		// A null style falls back to the labeled item's style, and the label text also comes from
		// the labeled item.
		super(null, labeled.getLabel(), null, null != style ? style : labeled.style);
		this.itemHeight = 5;
		this.minHeight = 5;
		this.focusMode = 3;
		this.labeled = labeled;
		this.parent = parent;
	}
}
