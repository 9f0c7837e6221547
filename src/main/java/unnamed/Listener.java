package unnamed;

/** What the game screen is told by its panel and its timers. */
public interface Listener {
	void onWinSelected();

	void onLoseSelected();

	void tick();

	void onDelayed(DelayedAction action);
}
