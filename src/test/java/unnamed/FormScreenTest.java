/*
 * Drives the menu and result screens with key and pointer events and checks focus, logo scrolling,
 * the way into the game or the menu, and the layout of items added while a form is shown. Each
 * test first calls Emulator.menu(). After each input the test reads the current screen from
 * Display.canvas. The logo's scroll position is private, so scrollOffset reads it by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.vcbasic.horrorshock.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;

public class FormScreenTest {
	/**
	 * Reads the private scrollOffset field by reflection. In these tests, RIGHT presses and
	 * leftward drags move it below zero.
	 */
	private static int scrollOffset(ImageItem image) throws Exception {
		java.lang.reflect.Field field = ImageItem.class.getDeclaredField("scrollOffset");
		field.setAccessible(true);
		return field.getInt(image);
	}

	@Test
	public void keysScrollTheLogoAndFireOnTheEntryOpensTheGame() throws Exception {
		MenuScreen menu = Emulator.menu();
		ImageItem image = (ImageItem) menu.container.itemAt(0);
		MenuItem entry = (MenuItem) menu.container.itemAt(1);
		assertTrue(image.focused);
		// Seven RIGHT presses must end at -60, not -70. The single LEFT press shows a step of 10,
		// so the offset is expected to stop at -60.
		for (int i = 0; i < 7; i++) {
			Emulator.key(Canvas.RIGHT);
		}
		assertEquals(-60, scrollOffset(image));
		Emulator.key(Canvas.LEFT);
		assertEquals(-50, scrollOffset(image));
		// After two DOWN presses, focus is expected on the entry and off the image. One UP gives
		// focus back to the image, so the single DOWN before FIRE lands on the entry.
		Emulator.key(Canvas.DOWN);
		Emulator.key(Canvas.DOWN);
		assertTrue(entry.focused);
		assertFalse(image.focused);
		Emulator.key(Canvas.UP);
		assertTrue(image.focused);
		Emulator.key(Canvas.DOWN);
		Emulator.key(Canvas.FIRE);
		assertTrue(Display.canvas instanceof GameScreen);
	}

	@Test
	public void aDragScrollsTheLogoAndATapOnTheEntryOpensTheGame() throws Exception {
		MenuScreen menu = Emulator.menu();
		ImageItem image = (ImageItem) menu.container.itemAt(0);
		// The y coordinate is the vertical middle of the image, measured from the container's
		// origin, so the events hit the logo.
		int imageY = menu.container.originY + image.height / 2;
		menu.pointerPressed(200, imageY);
		// A drag at the press point already gives -60. Moving 100 pixels left then gives -40.
		menu.pointerDragged(200, imageY);
		assertEquals(-60, scrollOffset(image));
		menu.pointerDragged(100, imageY);
		assertEquals(-40, scrollOffset(image));
		menu.pointerReleased(100, imageY);
		// Releasing after a drag must not count as a tap, so the menu stays on show.
		assertSame(menu, Display.canvas);
		// Two pixels below the image's bottom edge lies inside the second item, the entry.
		int entryY = menu.container.originY + image.height + 2;
		menu.pointerPressed(10, entryY);
		menu.pointerReleased(10, entryY);
		assertTrue(Display.canvas instanceof GameScreen);
	}

	@Test
	public void theResultScreenEntryOpensTheMenu() throws Exception {
		Emulator.menu();
		Main.instance.setScreen(new ResultScreen());
		Emulator.waitFor("the result screen", () -> Display.canvas.isShown());
		// FIRE on the result screen confirms its entry and opens the menu.
		Emulator.key(Canvas.FIRE);
		assertTrue(Display.canvas instanceof MenuScreen);
		ResultScreen result = new ResultScreen();
		Main.instance.setScreen(result);
		Emulator.waitFor("the result screen", () -> result.isShown());
		// textY is 2 pixels into the first item, the text. entryY adds that item's height, so it
		// lands 2 pixels into the second item.
		int textY = result.container.originY + 2;
		result.pointerPressed(10, textY);
		result.pointerReleased(10, textY);
		assertSame("a tap on the text confirms nothing", result, Display.canvas);
		int entryY = textY + result.container.itemAt(0).height;
		result.pointerPressed(10, entryY);
		result.pointerReleased(10, entryY);
		assertTrue(Display.canvas instanceof MenuScreen);
	}

	@Test
	public void aFormOnShowLaysOutTextAddedLater() throws Exception {
		MenuScreen menu = Emulator.menu();
		int height = menu.container.height;
		// addText on a form already on show returns the new index. That index is 2, after the logo
		// and the entry. The container grows by exactly the new item's height.
		int index = menu.addText("more", null);
		Item text = menu.container.itemAt(index);
		assertEquals(2, index);
		assertTrue(text.height > 0 && text.width > 0);
		assertEquals(height + text.height, menu.container.height);
		// The ImageItem gets a null image, so its width must equal the default font's width of
		// "Logo".
		Item alt = menu.container.itemAt(menu.addItem(new ImageItem(null, null, 0, "Logo", null), null));
		assertEquals("an image item with no image shows its alt text", Font.getDefaultFont().stringWidth("Logo"), alt.width);
	}
}
