package unnamed;

/** Redraws its canvas about 25 times a second while the canvas runs. */
public final class CanvasRunner implements Runnable {
    private final Canvas canvas;

    public CanvasRunner(Canvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        // The loop ends once the canvas stops running; interrupting the thread ends it too.
        while (this.canvas.running) {
            this.canvas.repaint();
            // Waits for the paint to finish, so frames do not pile up.
            this.canvas.serviceRepaints();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
