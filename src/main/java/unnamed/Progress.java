package unnamed;

/** Where the player is: the wave, the step within it, and the level built for them. */
public final class Progress {
	private final GameScreen screen;
	/**
	 * Loaded once per Progress and shared by every level it builds.
	 */
	private final SpriteSheet sheet = new SpriteSheet("/cartoon.png");
	public int step;
	public int wave;
	public Level level;

	public Progress(GameScreen screen) {
		this.screen = screen;
		apply();
	}

	/** Builds the level, the bar of boxes and the object above slot 0 for the current step. */
	public final void apply() {
		// Time follows the current wave and step.
		level = new Level(wave, step);
		// Each apply builds a fresh bar of 3 boxes.
		screen.battlefield = new ButtonBar(sheet, screen, 3);
		// The object starts at the top of the screen above slot 0.
		screen.hud = new Hud(sheet, new Point(screen.battlefield.slots[0].x, 0));
	}
}
