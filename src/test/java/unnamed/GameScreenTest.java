/*
 * Plays whole rounds of the box game by calling GameScreen's key and pointer handlers directly.
 * The test keeps in step with the animations by polling the numeric state of stateMachine. game()
 * opens the game from the menu. toChoice waits for state 40, keeps sending FIRE until the state
 * reaches 55, then waits for 70. play moves the selector to the slot under button 0 to win, or to
 * the next slot to lose, and confirms. waitResult then waits for state 90 and a fully opaque
 * message. The tests check the won flag, the message lines, the progress counters after the soft
 * keys, the delay before the result screen, and a round played by touch.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameScreenTest {
	/**
	 * The soft keys are raw codes passed straight to keyPressed. Game actions, by contrast, are
	 * mapped through getKeyCode.
	 */
	private static final int LEFT_SOFT_KEY = -6;
	private static final int RIGHT_SOFT_KEY = -7;

	/** Opens the game through the menu's entry. */
	private static GameScreen game() throws Exception {
		Emulator.menu();
		Emulator.key(Canvas.DOWN);
		Emulator.key(Canvas.FIRE);
		GameScreen game = (GameScreen) Display.canvas;
		Emulator.waitFor("the game on show", () -> game.isShown());
		return game;
	}

	/**
	 * One press and one release, sent on the test's thread.
	 */
	private static void key(GameScreen game, int keyCode) {
		game.keyPressed(keyCode);
		game.keyReleased(keyCode);
	}

	private static void tap(GameScreen game, int x, int y) {
		game.pointerPressed(x, y);
		game.pointerReleased(x, y);
	}

	private static void waitState(GameScreen game, int state) throws Exception {
		Emulator.waitFor("state " + state, () -> game.stateMachine.state == state);
	}

	/** Waits for the won or lost message to fade in, with the two soft-key labels. */
	private static void waitResult(GameScreen game) throws Exception {
		waitState(game, 90);
		Emulator.waitFor("the message shown", () -> game.messageBox.alpha == 255);
	}

	/** From the start label on: opens the boxes, drops the object, closes them and waits for the shuffle. */
	private static void toChoice(GameScreen game) throws Exception {
		waitState(game, 40);
		int fire = game.getKeyCode(Canvas.FIRE);
		// FIRE is sent again on every poll until the state is 55 or more. This way the test needs
		// no count of the presses that opening, dropping and closing take.
		Emulator.waitFor("the boxes closing over the object", () -> {
			key(game, fire);
			return game.stateMachine.state >= 55;
		});
		waitState(game, 70);
	}

	private static int slotOf(GameScreen game, Button button) {
		// A button belongs to the slot whose x equals the x of the button's order position. If no
		// slot matches, the method throws.
		for (int h = 0; h < game.battlefield.slots.length; h++) {
			if (game.battlefield.slots[h].x == button.order.position.x) {
				return h;
			}
		}
		throw new AssertionError("the button stands on no slot");
	}

	private static void play(GameScreen game, boolean win) throws Exception {
		toChoice(game);
		// Box 0 is the winning choice. A loss takes the next slot, wrapping with % 3, so slot 2
		// gives slot 0.
		int slot = (slotOf(game, game.battlefield.buttons[0]) + (win ? 0 : 1)) % 3;
		while (game.battlefield.selector.getIndex() != slot) {
			key(game, game.getKeyCode(Canvas.RIGHT));
		}
		key(game, game.getKeyCode(Canvas.FIRE));
		waitResult(game);
	}

	/** Plays a round and goes on with the right soft key to the next start label. */
	private static void playAndGoOn(GameScreen game, boolean win) throws Exception {
		play(game, win);
		key(game, RIGHT_SOFT_KEY);
		waitState(game, 40);
	}

	@Test
	public void choosingTheBoxOverTheObjectWinsAndAnotherLoses() throws Exception {
		GameScreen game = game();
		play(game, true);
		assertTrue(game.progress.level.won);
		assertArrayEquals(new String[] {Texts.get(154), Texts.get(155)}, game.messageBox.lines);

		GameScreen lost = game();
		play(lost, false);
		assertFalse(lost.progress.level.won);
		assertArrayEquals(new String[] {Texts.get(152), Texts.get(153)}, lost.messageBox.lines);
		Movement boxZero = lost.battlefield.buttons[0].movement;
		// After a loss, box 0 is expected to open fully: movement state 0 and value at maxValue.
		Emulator.waitFor("box 0 open", () -> boxZero.state == 0 && boxZero.value == boxZero.maxValue);
	}

	@Test
	public void theSoftKeysAfterTheResultRepeatAdvanceOrLeave() throws Exception {
		GameScreen game = game();
		playAndGoOn(game, false);
		// Going on after a lost round leaves step at 0.
		assertEquals(0, game.progress.step);

		// With step set to 5, a won round followed by the right soft key is expected to give step
		// 0 and wave 1.
		game.progress.step = 5;
		playAndGoOn(game, true);
		assertEquals(0, game.progress.step);
		assertEquals(1, game.progress.wave);

		play(game, true);
		// The left soft key after a result leads back to the menu.
		key(game, LEFT_SOFT_KEY);
		Emulator.waitFor("the menu", () -> Display.canvas instanceof MenuScreen);
	}

	@Test
	public void reachingStepTwoOpensTheResultScreenNineSecondsLater() throws Exception {
		GameScreen game = game();
		playAndGoOn(game, true);
		assertEquals(1, game.progress.step);
		play(game, true);
		key(game, RIGHT_SOFT_KEY);
		Emulator.waitFor("step 2", () -> game.progress.step == 2);
		// The window of 8800 to under 10000 ms, measured from when step reaches 2, allows for
		// polling slack around nine seconds.
		long start = System.currentTimeMillis();
		Emulator.waitFor("the result screen", () -> Display.canvas instanceof ResultScreen);
		long took = System.currentTimeMillis() - start;
		assertTrue("took " + took, took >= 8800 && took < 10000);
	}

	@Test
	public void aTouchRoundSelectsAndConfirmsOnTheBoxes() throws Exception {
		GameScreen game = game();
		waitState(game, 40);
		// Taps land 5 pixels above the bottom edge. At x 120 a tap moves the round on as FIRE
		// does. At x 60, after the result, a tap leads to the menu.
		int panelY = game.getScreenHeight() - 5;
		Emulator.waitFor("the boxes closing over the object", () -> {
			tap(game, 120, panelY);
			return game.stateMachine.state >= 55;
		});
		waitState(game, 70);
		Button box = game.battlefield.buttons[0];
		Point at = box.order.position;
		// A press on the box must move the selector to that box's slot. The release then confirms
		// the choice.
		game.pointerPressed(at.x, at.y);
		assertEquals(slotOf(game, box), game.battlefield.selector.getIndex());
		game.pointerReleased(at.x, at.y);
		waitResult(game);
		assertTrue(game.progress.level.won);
		tap(game, 60, panelY);
		Emulator.waitFor("the menu", () -> Display.canvas instanceof MenuScreen);
	}
}
