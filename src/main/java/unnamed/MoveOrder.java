package unnamed;

/**
 * Takes a position toward a target at speed px/s and snaps onto the target on arrival. A new order
 * is given the position of the one it replaces.
 */
public final class MoveOrder {
	public Point position;
	private Point target;
	private final double speed;
	private Point start;
	private long startTime;

	public MoveOrder(Point target, double speed) {
		this.target = target;
		this.speed = speed;
		// A copy, so that moving the position never shifts the target.
		this.position = target.copy();
	}

	/** Stands at point, with no travel. */
	public final void move(Point point) {
		position = point;
		// Position takes the given point itself; target takes a copy.
		target = point.copy();
	}

	public final boolean isMoving() {
		return position.x != target.x || position.y != target.y;
	}

	public final void update(long timeMs) {
		if (!isMoving()) {
			return;
		}
		// The start is taken at the first update that moves.
		if (start == null) {
			start = position.copy();
			startTime = timeMs;
		}
		int dx = target.x - start.x;
		int dy = target.y - start.y;
		// Fraction of the distance covered, e.g. at 400 px/s over 200 px, 250 ms gives 0.5.
		double done = speed * (timeMs - startTime) / 1000.0 / Math.sqrt(dx * dx + dy * dy);
		if (done >= 1.0) {
			position = target.copy();
		} else {
			// Each step assigns a new Point, so a Point shared with an earlier order is left
			// unchanged.
			position = new Point(start.x + (int) (dx * done), start.y + (int) (dy * done));
		}
	}
}
