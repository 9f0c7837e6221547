package unnamed;

/** The screen on show. */
public final class Display {
    /**
     * Set by Main.setScreen; width() needs it set first.
     */
    public static javax.microedition.lcdui.Canvas canvas;

    public static int width() {
        return canvas.getWidth();
    }
}
