/*
 * Starts with the logo canvas, which calls animatedLogoScreenDone when finished, and then shows
 * the menu. Every screen change goes through setScreen.
 */
package de.vcbasic.horrorshock;

import javax.microedition.midlet.MIDlet;

import unnamed.Display;
import unnamed.LogoListener;
import unnamed.LogoSplashCanvas;
import unnamed.MenuScreen;

/** The MIDlet: shows the logo, then the menu, and switches the screens on show. */
public class Main extends MIDlet implements LogoListener {
    public static Main instance;

    protected void startApp() {
        instance = this;
        setScreen(new LogoSplashCanvas(this));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void setScreen(javax.microedition.lcdui.Canvas screen) {
        // Display.canvas must be set before items lay out, because Item.layout reads the screen
        // width through Display.width.
        Display.canvas = screen;
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(screen);
    }

    public void animatedLogoScreenDone() {
        setScreen(new MenuScreen());
    }
}
