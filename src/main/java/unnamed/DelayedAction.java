/*
 * The constructor starts the thread at once, so the delay counts from construction. An interrupted
 * sleep skips the callback, which otherwise runs on that background thread.
 */
package unnamed;

/** Calls listener.onDelayed(this) once, ms after it is made. */
public final class DelayedAction implements Runnable {
	private final Listener listener;
	private final long ms;

	public DelayedAction(Listener listener, long ms) {
		this.listener = listener;
		this.ms = ms;
		new Thread(this).start();
	}

	public final void run() {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			return;
		}
		listener.onDelayed(this);
	}
}
