package unnamed;

import javax.microedition.lcdui.Canvas;

/** A full-screen canvas that, while shown, updates and repaints itself about every 30 ms. */
public abstract class GameCanvas extends Canvas implements Runnable {
    /**
     * Acts as a token: the loop runs only while this field holds its own thread.
     */
    private Thread thread;

    protected GameCanvas() {
        setFullScreenMode(true);
    }

    protected abstract void update(long timeMs);

    /** Called each time the canvas comes on show. */
    public abstract void onShow();

    public final int getScreenHeight() {
        return getHeight();
    }

    public final int getCenterY() {
        return getHeight() / 2;
    }

    protected void showNotify() {
        onShow();
        // Each show starts a new loop thread; an older one ends at its next check.
        thread = new Thread(this);
        thread.start();
    }

    protected void hideNotify() {
        // Ends the loop after the current frame without interrupting it.
        thread = null;
    }

    public final void run() {
        Thread me = Thread.currentThread();
        while (thread == me) {
            update(System.currentTimeMillis());
            repaint();
            try {
                // About 30 ms per frame, plus update and repaint time.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
