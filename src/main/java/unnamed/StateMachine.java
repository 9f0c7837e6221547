package unnamed;

/**
 * The round's state: 20 boxes close, 40 start label, 45 boxes open, 50 the object drops to slot 0,
 * 55 boxes close over it, 60 shuffle, 70 choose, 80 the chosen box opens, 90 result, 93..95 back.
 * GameScreen.update moves it on where an animation ends; this class where the player acts.
 */
public final class StateMachine {
	public final GameScreen screen;
	public int state;
	/** 1 back to the menu, 2 next step, 3 same step. */
	public int result;

	public StateMachine(GameScreen screen) {
		this.screen = screen;
	}

	public final void start() {
		state = 20;
		// 20 is the boxes closing.
		screen.startWave(300);
	}

	public final void advance() {
		ButtonBar bar = screen.battlefield;
		if (state == 40) {
			// 40: all boxes open together.
			for (int i = 0; i < bar.buttons.length; i++) {
				bar.buttons[i].startMove(300);
			}
			bar.count = 3;
			state = 45;
		} else if (state == 50 && !screen.hud.mover.isMoving()) {
			// Box 0 takes the object both as the HUD it carries and as its content.
			bar.buttons[0].hud = bar.buttons[0].content = screen.hud;
			screen.hud = null;
			state = 55;
			screen.startWave(300);
		}
	}

	public final void confirm() {
		// Only in state 70; other states ignore confirm.
		if (state == 70) {
			ButtonBar bar = screen.battlefield;
			// Opens the box on the slot the selector marks.
			bar.buttonAt(bar.selector.getIndex()).startMove(300);
			bar.count = 1;
			state = 80;
		}
	}
}
