package unnamed;

/** How far a button is open: GameScreen.update moves value over duration ms from startTime. */
public final class Movement {
	/** 0 still, 1 back, 2 in, 3 out. */
	public int state;
	public long startTime;
	public long duration;
	public int value;
	public int maxValue;
	public int startValue;
	public int endValue;
	public Button button;

	/** True while it moves or stands open, so that an open button shows what it holds. */
	public final boolean isActive() {
		// Nonzero state or value counts as active.
		return state != 0 || value != 0;
	}
}
