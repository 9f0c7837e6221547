/*
 * Routes the platform callbacks to hooks. showNotify and hideNotify call onStart and onStop, paint
 * calls paintScreen, and keyPressed passes the key with its game action to handleKey. Being final,
 * these keep subclasses on the hooks. running is the flag CanvasRunner loops on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A full-screen canvas whose subclass paints and takes keys, redrawn by a CanvasRunner while running. */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected long startTime;
    protected boolean running;
    protected CanvasRunner worker;
    protected Thread thread;

    protected Canvas() {
        setFullScreenMode(true);
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected final void showNotify() {
        onStart();
    }

    protected final void hideNotify() {
        onStop();
    }

    public final int getCanvasHeight() {
        return getHeight();
    }

    protected final void paint(Graphics g) {
        paintScreen(g);
    }

    protected abstract void paintScreen(Graphics g);

    protected final void keyPressed(int keyCode) {
        handleKey(keyCode, getGameAction(keyCode));
    }

    protected abstract void handleKey(int keyCode, int action);
}
