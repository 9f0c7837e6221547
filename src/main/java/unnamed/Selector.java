/*
 * Holds the selected slot and a MoveOrder for the marker. previous and next wrap around the slots.
 * select starts a new order from where the marker stands now, so a change during a slide carries
 * on from there. update must run each frame for the marker to move.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Marks the selected slot with sheet region 4, sliding there when the selection changes. */
public final class Selector {
	private static final double SPEED = 600.0;
	private final SpriteSheet sheet;
	private final Point[] slots;
	private int index;
	private MoveOrder marker;

	public Selector(SpriteSheet sheet, Point[] slots) {
		this.sheet = sheet;
		this.slots = slots;
		this.marker = new MoveOrder(slots[0], SPEED);
	}

	public final int getIndex() {
		return index;
	}

	public final void previous() {
		// Adding slots.length keeps the value non-negative, for example 3 slots and index 0 give
		// 2.
		select((index + slots.length - 1) % slots.length);
	}

	public final void next() {
		select((index + 1) % slots.length);
	}

	public final void select(int index) {
		this.index = index;
		MoveOrder order = new MoveOrder(slots[index], SPEED);
		order.position = marker.position;
		marker = order;
	}

	public final void update(long timeMs) {
		marker.update(timeMs);
	}

	public final void paint(Graphics g) {
		sheet.drawFrame(4, marker.position.x, marker.position.y, g);
	}
}
