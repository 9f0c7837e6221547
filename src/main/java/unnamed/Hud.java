package unnamed;

import javax.microedition.lcdui.Graphics;

/** The object hidden in a box, drawn with sheet region 3 where its mover stands. */
public final class Hud {
	private final SpriteSheet sheet;
	public MoveOrder mover;

	public Hud(SpriteSheet sheet, Point start) {
		this.sheet = sheet;
		this.mover = new MoveOrder(start, 0);
	}

	/** The order becomes the mover: jump puts the HUD on its target at once, else it travels there. */
	public final void add(MoveOrder order, boolean jump) {
		if (!jump) {
			// Keeps the current position, so the new order travels from where the HUD stands.
			order.position = mover.position;
		}
		mover = order;
	}

	public final void paint(Graphics g) {
		// Region 3 of the sheet.
		sheet.drawFrame(3, mover.position.x, mover.position.y, g);
	}
}
