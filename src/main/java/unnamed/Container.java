/*
 * Paints a black screen with the title centred at the top and the popup below it. Every key and
 * pointer event goes to the popup and is followed by repaint, and pointer points are first shifted
 * into the popup's coordinates by its origin. Items are laid out on the first showNotify or by
 * relayout, and their shown flag follows the screen's visibility.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A full-screen form: a title above the Popup of its items, which takes the keys and the pointer. */
public abstract class Container extends Canvas {
	protected final String title;
	protected final Style style;
	public final Popup container = new Popup();
	/** True once laid out, so that items added later are laid out at once. */
	protected boolean dirty;

	public Container(String title, Style style, boolean focusable) {
		setFullScreenMode(true);
		this.title = title;
		this.style = style;
		container.focusable = focusable;
		// Puts the popup below the title, for example a 16 px font gives originY 20.
		container.originY = titleFont().getHeight() + 4;
	}

	private Font titleFont() {
		return style != null && style.getFont() != null ? style.getFont() : Font.getDefaultFont();
	}

	public void relayout() {
		container.layout();
		dirty = true;
	}

	public static boolean isConfirmKey(int keyCode, int action) {
		return action == FIRE;
	}

	/** Takes the item of this entry off the screen. */
	public void remove(Labeled entry) {
		// Unfocuses the old selection while its index still names the right item; after removals
		// that index could point at another item or past the end.
		container.setSelected(-1);
		// Walks backwards so removeElementAt does not shift items that are still to be checked.
		for (int i = container.size() - 1; i >= 0; i--) {
			Item item = container.itemAt(i);
			if (item == entry || item instanceof MenuItem && ((MenuItem) item).labeled == entry) {
				container.items.removeElementAt(i);
			}
		}
		relayout();
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(style != null ? style.getTextColor() : 0xFFFFFF);
		g.setFont(titleFont());
		g.drawString(title, getWidth() / 2, 2, Graphics.TOP | Graphics.HCENTER);
		container.paint(container.originX, container.originY, 0, getWidth(), g);
	}

	private void setShown(boolean shown) {
		for (int i = 0; i < container.size(); i++) {
			container.itemAt(i).shown = shown;
		}
	}

	protected void showNotify() {
		if (!dirty) {
			relayout();
		}
		setShown(true);
	}

	protected void hideNotify() {
		setShown(false);
	}

	protected void keyPressed(int keyCode) {
		container.handleKey(keyCode, getGameAction(keyCode));
		repaint();
	}

	protected void keyReleased(int keyCode) {
		container.handleRelease(keyCode, getGameAction(keyCode));
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		container.handlePress(x - container.originX, y - container.originY);
		repaint();
	}

	protected void pointerDragged(int x, int y) {
		container.handleDrag(x - container.originX, y - container.originY);
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		// The release point is not used; the selected item gets a FIRE release, as if the confirm
		// key went up.
		container.handleRelease(0, FIRE);
		repaint();
	}
}
