package unnamed;

/** A box on the bar: drawn from its skin at order.position, opened by its movement. */
public final class Button {
	/**
	 * Fixed at construction; the order may be replaced while the button moves.
	 */
	public final ButtonBar bar;
	public final SpriteSheet skin;
	public MoveOrder order = new MoveOrder(new Point(0, 0), 0);
	public final Movement movement = new Movement();
	/** The HUD that follows the button while it is open. */
	public Hud hud;
	/** What the button hides, null when empty. */
	public Hud content;

	public Button(SpriteSheet sheet, ButtonBar bar) {
		this.bar = bar;
		this.skin = sheet;
		movement.button = this;
		// The button opens no further than the sheet's baseline.
		movement.maxValue = sheet.getBaseline();
	}

	/** Whether the point lies on sheet region 0 around the button's position. */
	public final boolean contains(int x, int y) {
		int width = skin.getRegionWidth();
		// The region's bottom sits offsetY above position.y, counted from the region's top; width
		// is centred, e.g. width 40 at x 100 covers 80 to 119.
		int top = order.position.y - (skin.getRegionHeight() - skin.getOffsetY());
		return x >= order.position.x - width / 2 && x < order.position.x + width / 2
				&& y >= top && y < top + skin.getRegionHeight();
	}

	/** Opens the button over duration ms from now. */
	public final void startMove(long duration) {
		movement.startTime = System.currentTimeMillis();
		movement.duration = duration;
		// 3 is "out" in Movement's states.
		movement.state = 3;
	}
}
