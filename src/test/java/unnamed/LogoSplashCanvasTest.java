/*
 * Checks the timing of LogoSplashCanvas. Left alone, it must hand over to the menu no sooner than
 * 2500 ms. A FIRE press one second in must bring the menu in under 2500 ms, counted from when the
 * logo was set.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import de.vcbasic.horrorshock.Main;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LogoSplashCanvasTest {
	@Test
	public void theMenuFollowsTheLogo() throws Exception {
		Emulator.menu();
		Main.instance.setScreen(new LogoSplashCanvas(Main.instance));
		long start = System.currentTimeMillis();
		Emulator.waitFor("the menu", () -> Display.canvas instanceof MenuScreen);
		long took = System.currentTimeMillis() - start;
		assertTrue("took " + took, took >= 2500);
	}

	@Test
	public void aKeyDuringTheHoldSkipsToClosing() throws Exception {
		Emulator.menu();
		Main.instance.setScreen(new LogoSplashCanvas(Main.instance));
		long start = System.currentTimeMillis();
		// The key goes straight to the canvas's keyPressed one second after start. The test's name
		// places that moment during the hold.
		Thread.sleep(1000);
		LogoSplashCanvas logo = (LogoSplashCanvas) Display.canvas;
		logo.keyPressed(logo.getKeyCode(Canvas.FIRE));
		Emulator.waitFor("the menu", () -> Display.canvas instanceof MenuScreen);
		long took = System.currentTimeMillis() - start;
		assertTrue("took " + took, took < 2500);
	}
}
