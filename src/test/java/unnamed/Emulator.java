/*
 * Boots the emulator without a window. The context supplies a no-UI display component, J2SE input,
 * device display and fonts, and reads resources through Main's class loader. Common then takes
 * launcher-style arguments and starts Main. Tests use menu to get a MenuScreen on show, waitFor to
 * poll a condition, and key to press and release a game action on the form on show.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import de.vcbasic.horrorshock.Main;

import org.junit.Assert;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Starts the game's MIDlet once a JVM on a headless 240x320 device, as org.microemu.app.Headless does. */
final class Emulator {
	private static boolean started;

	static synchronized void start() {
		// With synchronized, a second caller sees started and returns, so one JVM boots the
		// emulator once.
		if (started) {
			return;
		}
		started = true;
		EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent display = new NoUiDisplayComponent();
			private final InputMethod input = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return display;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return Main.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		Common common = new Common(context);
		// The arguments give a 240x320 device and keep record stores in memory, with Main as the
		// MIDlet class.
		common.initParams(new ArrayList(Arrays.asList("--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "240", "320", Main.class.getName())),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
				J2SEDevice.class);
		common.initMIDlet(true);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms and fails the test through the assertion once 20 seconds have passed.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** A fresh menu, the first time of the JVM reached from the MIDlet's start through the logo. */
	static MenuScreen menu() throws Exception {
		// After the first boot, the menu is swapped in directly and the logo is not replayed.
		if (started) {
			Main.instance.setScreen(new MenuScreen());
		}
		start();
		// isShown waits for showNotify, which lays the form out before the test touches it.
		waitFor("the menu", () -> Display.canvas instanceof MenuScreen && Display.canvas.isShown());
		return (MenuScreen) Display.canvas;
	}

	/** Presses and releases the key of a game action on the form on show. */
	static void key(int action) {
		// Assumes the canvas on show is a Container. The protected key methods are reachable
		// because this class shares its package.
		Container screen = (Container) Display.canvas;
		screen.keyPressed(screen.getKeyCode(action));
		screen.keyReleased(screen.getKeyCode(action));
	}
}
