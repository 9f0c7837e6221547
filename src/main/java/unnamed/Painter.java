package unnamed;

import java.util.Random;

/** Shuffles the boxes: swaps the ones on two random slots again and again, then lets the player choose. */
public final class Painter implements Runnable {
	private static final double SPEED = 400.0;
	private final ButtonBar bar;
	private final Random random = new Random();
	private long time;

	public Painter(ButtonBar bar) {
		this.bar = bar;
	}

	/** Shuffles for time ms on a thread of its own, then sets the state machine to 70. */
	public final void start(long time) {
		this.time = time;
		new Thread(this).start();
	}

	private static void send(Button button, Point slot) {
		MoveOrder order = new MoveOrder(slot, SPEED);
		// The order starts from the button's current position.
		order.position = button.order.position;
		button.order = order;
	}

	public final void run() {
		long end = System.currentTimeMillis() + time;
		// Needs at least two slots, since nextInt(count - 1) takes only a positive bound.
		int count = bar.slots.length;
		// The time is checked only between swaps, so the last swap may end after the deadline.
		while (System.currentTimeMillis() < end) {
			int a = random.nextInt(count);
			// Never equals a: for example, with count 3, a 2 and offset 1, b is 1.
			int b = (a + 1 + random.nextInt(count - 1)) % count;
			Button first = bar.buttonAt(a);
			Button second = bar.buttonAt(b);
			send(first, bar.slots[b]);
			send(second, bar.slots[a]);
			// The next swap waits until both boxes have stopped, polling every 20 ms.
			while (first.order.isMoving() || second.order.isMoving()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		// Set from this thread, and never if the sleep is interrupted.
		bar.area.stateMachine.state = 70;
	}
}
