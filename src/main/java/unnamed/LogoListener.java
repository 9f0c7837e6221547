/*
 * Called by the logo canvas when it has finished, so that Main can show the menu.
 */
package unnamed;

public interface LogoListener {
    void animatedLogoScreenDone();
}
