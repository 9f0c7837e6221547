/*
 * Plays a logo splash on a black screen by cutting the logo into 10-row strips, each showing only
 * its top rowsToDraw rows, so the logo opens and closes like blinds. paintScreen advances the
 * phases from elapsed time, onStart records startTime and starts a CanvasRunner thread, and onStop
 * clears running. A key press jumps from the hold phase straight to hiding. When hiding ends, the
 * listener's animatedLogoScreenDone is called.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LogoSplashCanvas extends Canvas {
    private final LogoListener listener;
    /**
     * Phases: 1 reveals the logo, 2 holds it, 3 hides it again, and then the listener is told and 4 shows nothing.
     */
    private int phase = 1;
    private long phaseStartTime;
    private Image logoImage;

    public LogoSplashCanvas(LogoListener listener) {
        this.listener = listener;
        try {
            this.logoImage = Image.createImage("/vcbLogo.png");
        } catch (IOException e) {
            // With logoImage left null, paintScreen only fills the screen black and does not
            // advance the phases.
            e.printStackTrace();
        }
    }

    protected final void onTick(int fps) {
        if (this.phase == 2) {
            this.phaseStartTime = System.currentTimeMillis();
            this.phase = 3;
        }
    }

    protected final void paintScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Display.width(), getCanvasHeight());
        if (this.logoImage != null) {
            int rowsToDraw;
            try {
                rowsToDraw = 0;
                if (this.phase == 1) {
                     long timeElapsed = System.currentTimeMillis() - this.startTime;
                     // The formula reduces to elapsed milliseconds divided by 50, one row every 50
                     // ms, so at 550 ms it exceeds 10 and the hold phase starts.
                     rowsToDraw = (int) (((timeElapsed * 1000) / 500) * 10 / 1000);
                    if (rowsToDraw > 10) {
                        rowsToDraw = 10;
                        this.phase = 2;
                    }
                } else if (this.phase == 2) {
                    rowsToDraw = 10;
                    // The hold lasts until 2500 ms after startTime, counted from the start of the
                    // splash, not from when phase 2 began.
                    if (System.currentTimeMillis() - this.startTime > 2500) {
                        this.phaseStartTime = System.currentTimeMillis();
                        this.phase = 3;
                    }
                } else if (this.phase == 3) {
                     long timeElapsed = System.currentTimeMillis() - this.phaseStartTime;
                     // Counts down at the same rate from phaseStartTime, so hiding takes about 550
                     // ms.
                     rowsToDraw = 10 - (int) (((timeElapsed * 1000) / 500) * 10 / 1000);
                    // Once hidden, the listener is told, only once: phase 4 draws nothing.
                    if (rowsToDraw < 0) {
                        rowsToDraw = 0;
                        this.phase = 4;
                        this.listener.animatedLogoScreenDone();
                    }
                }
                int drawX = (Display.width() - this.logoImage.getWidth()) / 2;
                int drawY = (getCanvasHeight() - this.logoImage.getHeight()) / 2;
                // A 45-pixel-high logo gives 4 full strips and a 5-row remainder; with rowsToDraw
                // 3 the remainder also shows only 3 rows.
                int fullChunks = this.logoImage.getHeight() / 10;
                for (int i = 0; i < fullChunks; i++) {
                    g.drawRegion(this.logoImage, 0, i * 10, this.logoImage.getWidth(), rowsToDraw, Sprite.TRANS_NONE, drawX, drawY + (i * 10), Graphics.TOP | Graphics.LEFT);
                }
                int remainderHeight = this.logoImage.getHeight() - (fullChunks * 10);
                if (remainderHeight > rowsToDraw) {
                    remainderHeight = rowsToDraw;
                }
                if (remainderHeight > 0) {
                    g.drawRegion(this.logoImage, 0, fullChunks * 10, this.logoImage.getWidth(), remainderHeight, Sprite.TRANS_NONE, drawX, drawY + (fullChunks * 10), Graphics.TOP | Graphics.LEFT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected final void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();
        this.running = true;
        this.worker = new CanvasRunner(this);
        this.thread = new Thread(this.worker);
        this.thread.start();
    }

    protected final void onStop() {
        super.onStop();
        this.running = false;
    }

    protected final void handleKey(int keyCode, int action) {
        onTick(0);
    }
}
