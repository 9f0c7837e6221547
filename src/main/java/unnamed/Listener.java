package unnamed;

/** What the game screen is told by its panel and its timers. */
public interface Listener {
	void onMenuSelected();

	void onNextSelected();

	void onStartSelected();

	void onDelayed(DelayedAction action);
}
