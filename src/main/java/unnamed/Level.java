package unnamed;

/** One round: how long the boxes are shuffled, and whether the player found the object. */
public final class Level {
	public boolean won;
	/** Milliseconds of shuffling, growing with the step and the wave. */
	public final long time;

	public Level(int wave, int step) {
		this.time = 1500 + 500L * step + 1000L * wave;
	}
}
