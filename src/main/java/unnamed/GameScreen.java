/*
 * Runs the main play screen: a bar of animated buttons (the battlefield), a HUD layer, a fading
 * message box and a bottom soft-key panel, all driven by a numeric state held in StateMachine.
 * Each tick, update advances every button's Movement and the message fade from elapsed time, and
 * when the last moving button of the bar finishes it moves the state machine to its next state.
 * Key, pointer and menu callbacks start new waves of movement or confirm choices, and
 * advanceProgress applies the next step or wave and restarts the state machine. The ready flag
 * gates updating and soft-key labelling while progress is being reapplied.
 */
package unnamed;

import de.vcbasic.horrorshock.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Game screen. The stage for user interaction.
 */
public final class GameScreen extends GameCanvas implements Listener {
    /**
     * Holds the current step, wave and level. Read in update to record whether a level was won,
     * and changed only through advanceProgress.
     */
    public final Progress progress;
    /** The battle field */
    public ButtonBar battlefield;
    /** HUD layer. */
    public Hud hud;
    /** Message box. */
    public final MessageBox messageBox;
    /** State machine of the game. */
    public final StateMachine stateMachine;
    /** Soft-key panel. */
    public final ButtonPanel buttons;
    /**
     * While false, update does nothing and soft-key labels are not changed. advanceProgress clears
     * it while progress is reapplied.
     */
    public boolean ready = false;

    public GameScreen() {
        Image normalImage = ButtonPanel.load("/itmbtnn.png");
        Image pressedImage = ButtonPanel.load("/itmbtnsp.png");
        // Places the soft-key panel flush with the screen bottom, one button image tall; e.g.
        // screen height 320 and image height 40 give a panel at y 280.
        Rect bounds = new Rect(
                0,
                getScreenHeight() - normalImage.getHeight(),
                Display.width(),
                normalImage.getHeight());
        this.buttons = new ButtonPanel(normalImage, pressedImage, bounds, getScreenHeight(), this);
        this.stateMachine = new StateMachine(this);
        this.progress = new Progress(this);
        this.messageBox = new MessageBox(Display.width(), getScreenHeight(), null);
        // Set before start so that the first update ticks run and any label changes made during
        // start are applied.
        this.ready = true;
        stateMachine.start();
    }

    @Override
    protected final void update(long timeMs) {
        if (ready) {
            if (battlefield != null) {
                if (battlefield.buttons != null) {
                    for (int i = 0; i < battlefield.buttons.length; i++) {
                        Button button = battlefield.buttons[i];
                        Movement animation = button.movement;
                        // states: 0 still, 1 moving back, 2 moving in, 3 moving out
                        if (animation.state != 0) {
                            // Fraction of the movement elapsed, measured against a startTime set
                            // from System.currentTimeMillis(); e.g. start 1000, now 1150, duration
                            // 300 gives k = 0.5.
                            double k = (double) (timeMs - animation.startTime) / animation.duration;
                            if (animation.state == 3) {
                                if (k >= 1.0) {
                                    animation.state = 0;
                                    animation.value = animation.maxValue;
                                    // The bar's count holds how many button movements are still
                                    // running. Only the movement that brings it to zero triggers
                                    // the state change, so the transition happens once per wave.
                                    if (--animation.button.bar.count <= 0) {
                                        StateMachine stateMachine = animation.button.bar.area.stateMachine;
                                        if (stateMachine.state == 45) {
                                            stateMachine.state = 50;
                                            // State 45 finishes its move-out by entering 50 and
                                            // queuing a HUD move towards the first slot.
                                            stateMachine.screen.hud.add(new MoveOrder(stateMachine.screen.battlefield.slots[0], 300.0), false);
                                        } else if (stateMachine.state == 80) {
                                            // The level counts as won when the battlefield still
                                            // has content after the move-out; with no content the
                                            // first button is opened to show the object.
                                            stateMachine.screen.progress.level.won = stateMachine.screen.battlefield.hasContent();
                                            if (!stateMachine.screen.battlefield.hasContent()) {
                                                stateMachine.screen.revealFirstButton(300);
                                            }
                                            stateMachine.state = 90;
                                            stateMachine.screen.messageBox.setLines(stateMachine.screen.progress.level.won ?
                                                    new String[]{Texts.get(154), Texts.get(155)} :
                                                    new String[]{Texts.get(152), Texts.get(153)});
                                            // Centres the message vertically in the gap between
                                            // the bar's bottom and the soft-key panel; e.g. screen
                                            // 320, panel 40 and bar bottom 200 give (320 - 40 -
                                            // 200) * 0.5 + 200 = 240.
                                            int messageCenterY = (int) ((stateMachine.screen.getScreenHeight()
                                                    - stateMachine.screen.buttons.getPanelHeight()
                                                    - stateMachine.screen.battlefield.getBarBottom()) * .5 + stateMachine.screen.battlefield.getBarBottom());
                                            stateMachine.screen.messageBox.setPosition(Display.width(), messageCenterY);
                                            stateMachine.screen.messageBox.fadeIn(200);
                                            String leftLabel = Texts.get(137);
                                            String rightLabel = Texts.get(138);
                                            if (stateMachine.screen.ready) {
                                                stateMachine.screen.buttons.setLabels(leftLabel, rightLabel);
                                            }
                                        }
                                    }
                                } else {
                                    // Grows linearly from 0 to maxValue; with maxValue 40 and k
                                    // 0.5 the value is 20.
                                    animation.value = (int) (animation.maxValue * k);
                                }
                            } else if (animation.state == 1) {
                                if (k >= 1.0) {
                                    animation.state = 0;
                                    animation.value = animation.endValue;
                                    if (--animation.button.bar.count <= 0) {
                                        StateMachine stateMachine = animation.button.bar.area.stateMachine;
                                        // State 95 is reached after the result message is
                                        // dismissed (see onMenuSelected and onNextSelected). When
                                        // the buttons are back it resets to 10 and acts on the
                                        // stored result: 3 repeats the same step, 2 advances the
                                        // step, and 1 returns to the menu.
                                        if (stateMachine.state == 95) {
                                            stateMachine.state = 10;
                                            if (stateMachine.result == 3) {
                                                stateMachine.screen.advanceProgress(false);
                                            }
                                            if (stateMachine.result == 2) {
                                                stateMachine.screen.advanceProgress(true);
                                            }
                                            if (stateMachine.result == 1) {
                                                Main.instance.setScreen(new MenuScreen());
                                            }
                                        }
                                    }
                                } else {
                                    // Linear interpolation from startValue to endValue; e.g. 10 to
                                    // 50 at k 0.5 gives 30.
                                    animation.value = (int) ((animation.endValue - animation.startValue) * k) + animation.startValue;
                                }
                            } else if (animation.state == 2) {
                                if (k >= 1.0) {
                                    animation.state = 0;
                                    animation.value = 0;
                                    if (--animation.button.bar.count <= 0) {
                                        StateMachine stateMachine = animation.button.bar.area.stateMachine;
                                        // State 20 ends when the move-in completes: the single
                                        // soft-key label is set and the machine waits in 40.
                                        if (stateMachine.state == 20) {
                                            String label = Texts.get(139);
                                            if (stateMachine.screen.ready) {
                                                stateMachine.screen.buttons.setLabel(label);
                                            }
                                            stateMachine.state = 40;
                                        } else if (stateMachine.state == 55) {
                                            stateMachine.state = 60;
                                            // State 55 ends by entering 60 and starting the
                                            // battlefield painter with the level's time.
                                            stateMachine.screen.battlefield.painter.start(stateMachine.screen.progress.level.time);
                                        } else if (stateMachine.state == 93) {
                                            // State 93 follows a menu or next choice. Once the
                                            // move-in finishes, the message fades out, the first
                                            // button loses its HUD, and every button starts moving
                                            // back over 300 ms, with count reset so the last one
                                            // reaches the state 95 branch.
                                            stateMachine.state = 95;
                                            stateMachine.screen.hideMessage();
                                            stateMachine.screen.battlefield.buttons[0].hud = null;
                                            ButtonBar returningBar = stateMachine.screen.battlefield;
                                            for (int m = 0; m < returningBar.buttons.length; m++) {
                                                Button returningButton = returningBar.buttons[m];
                                                Movement movement = returningButton.movement;
                                                movement.startTime = System.currentTimeMillis();
                                                movement.startValue = movement.value;
                                                movement.duration = 300;
                                                movement.state = 1;
                                            }
                                            returningBar.count = returningBar.buttons.length;
                                        }
                                    }
                                } else {
                                    // Shrinks from startValue to 0; e.g. startValue 40 at k 0.5
                                    // gives 20.
                                    animation.value = (int) (animation.startValue * (1 - k));
                                }
                            }
                        }
                        // Orders are advanced for every button, moving or not. A button's HUD
                        // follows the order's position only while its movement is active.
                        button.order.update(timeMs);
                        if (button.movement.isActive() && button.hud != null) {
                            button.hud.mover.move(button.order.position.copy());
                        }
                    }
                }
                if (battlefield.selector != null) {
                    battlefield.selector.update(timeMs);
                }
            }
            if (hud != null) {
                hud.mover.update(timeMs);
            }
            if (messageBox != null) {
                if (messageBox.fading) {
                    // The message fade uses the same elapsed-fraction scheme; fading from 255 to 0
                    // at k 0.25 gives (int) 191.25 = 191.
                    double k = (double) (timeMs - messageBox.startTime) / messageBox.duration;
                    if (k >= 1.0) {
                        messageBox.alpha = messageBox.targetAlpha;
                        messageBox.fading = false;
                    } else {
                        messageBox.alpha = (int) ((messageBox.targetAlpha - messageBox.startAlpha) * k + messageBox.startAlpha);
                    }
                }
            }
            if (buttons != null) {
                buttons.update(timeMs);
            }
        }
    }

    @Override
    protected final void paint(Graphics g) {
        // Clears to black, which the grey-level message fade relies on to look like transparency.
        g.setColor(0x000000);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        if (battlefield != null) {
            ButtonBar bar = battlefield;
            int index = 0;
            // Bucket sort by row: for each y from the top down, the index of every button whose
            // position is on that row is appended, so lower buttons are drawn later and overlap
            // higher ones. Buttons outside 0 to the screen height are not listed.
            for (int j = 0; j < battlefield.area.getScreenHeight(); j++) {
                for (short k = 0; k < battlefield.buttons.length; k++) {
                    Button currentButton = battlefield.buttons[k];
                    if (currentButton.order.position.y == j) {
                        battlefield.indexes[index++] = k;
                    }
                }
            }
            // Unfilled tail entries are set to -1.
            for (int l = index; l < battlefield.indexes.length; l++) {
                battlefield.indexes[l] = -1;
            }
            // render the background layer of the game
            if (bar.buttons != null) {
                for (int k = 0; k < bar.indexes.length; k++) {
                    Button button = bar.buttons[bar.indexes[k]];
                    Point position = button.order.position;
                    // A moving button is drawn in two layers, frame 1 then frame 2, both offset
                    // down by movement.value, with its HUD painted between them. A still button
                    // draws only frame 2.
                    if (button.movement.isActive()) {
                        button.skin.drawFrame(1, position.x, position.y + button.movement.value, g);
                        if (button.hud != null) {
                            button.hud.paint(g);
                        }
                        button.skin.drawFrame(2, position.x, position.y + button.movement.value, g);
                    } else {
                        button.skin.drawFrame(2, position.x, position.y, g);
                    }
                }
            }
            // The selector is painted after the background frames and before the foreground
            // frames, so it sits between the two layers.
            if (bar.selector != null) {
                bar.selector.paint(g);
            }
            // render the foreground layer of the game
            if (bar.buttons != null) {
                for (int k = 0; k < bar.indexes.length; k++) {
                    Button button = bar.buttons[bar.indexes[k]];
                    Point position = button.order.position;
                    // The foreground frame is offset upward by the same movement value, so it
                    // separates from the background frames in the opposite direction.
                    button.skin.drawFrame(0, position.x, position.y - button.movement.value, g);
                }
            }
        }
        if (hud != null) {
            hud.paint(g);
        }
        if (messageBox != null) {
            if (messageBox.alpha > 0 && messageBox.lines != null) {
                // The alpha value is used as an equal red, green and blue level, so the text
                // brightens or dims against the black background instead of blending.
                g.setColor(messageBox.alpha, messageBox.alpha, messageBox.alpha);
                g.setFont(messageBox.font);
                for (int i = 0; i < messageBox.lines.length; i++) {
                    // Each line is drawn at its own precomputed point, so lines and points are
                    // indexed alike.
                    g.drawString(messageBox.lines[i], messageBox.points[i].x, messageBox.points[i].y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        if (buttons != null) {
            buttons.paint(g);
        }
    }

    /** Moves all buttons in; the duration is always 300 ms. */
    public final void startWave(long durationMs) {
        for (int i = 0; i < battlefield.buttons.length; i++) {
            Button button = battlefield.buttons[i];
            Movement animation = button.movement;
            animation.startTime = System.currentTimeMillis();
            animation.startValue = animation.value;
            animation.duration = 300;
            animation.state = 2;
        }
        // Sets the number of movements to wait for, so the last finished move-in triggers the
        // state 2 completion branch in update.
        battlefield.count = battlefield.buttons.length;
    }

    protected final void keyPressed(int keyCode) {
        // The soft-key panel sees every key first. The state machine is then advanced on any key,
        // and FIRE also confirms.
        int gameAction = Display.canvas.getGameAction(keyCode);
        buttons.keyPressed(keyCode, gameAction);
        stateMachine.advance();
        if (gameAction == Canvas.FIRE) {
            stateMachine.confirm();
        }
        // LEFT and RIGHT cycle the selector only when one exists.
        if (gameAction == Canvas.LEFT) {
            if (battlefield.selector != null) {
                battlefield.selector.previous();
            }
        } else if (gameAction == Canvas.RIGHT) {
            if (battlefield.selector != null) {
                battlefield.selector.next();
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Touches taken by the soft-key panel go no further.
        if (buttons.pointerPressed(x, y)) {
            return;
        }
        if (battlefield.buttons != null) {
            for (int k = 0; k < battlefield.buttons.length; k++) {
                if (battlefield.buttons[k].contains(x, y)) {
                    Point position = battlefield.buttons[k].order.position;
                    for (int h = 0; h < battlefield.slots.length; h++) {
                        // A touched button selects a slot only when its current position exactly
                        // equals that slot's coordinates.
                        if (battlefield.slots[h].x == position.x && battlefield.slots[h].y == position.y) {
                            battlefield.selector.select(h);
                        }
                    }
                }
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (buttons.pointerReleased(x, y)) {
            return;
        }
        if (battlefield.buttons != null) {
            for (int k = 0; k < battlefield.buttons.length; k++) {
                if (battlefield.buttons[k].contains(x, y)) {
                    // Confirms once for each button that contains the release point.
                    battlefield.area.stateMachine.confirm();
                }
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        int gameAction = Display.canvas.getGameAction(keyCode);
        buttons.keyReleased(keyCode, gameAction);
    }

    /** Moves the first button; the duration is always 300 ms. */
    public final void revealFirstButton(long durationMs) {
        battlefield.buttons[0].startMove(300L);
        // Only one movement is now awaited by the bar's count.
        battlefield.count = 1;
    }

    public final void hideMessage() {
        // Starts a 200 ms fade from the current alpha to 0. update carries it out and clears
        // fading at the end.
        messageBox.duration = 200;
        messageBox.startTime = System.currentTimeMillis();
        messageBox.startAlpha = messageBox.alpha;
        messageBox.targetAlpha = 0;
        messageBox.fading = true;
    }

    public final void advanceProgress(boolean incrementStep) {
        ready = false;
        // Steps run from 0 to 5. Incrementing past 5 wraps to 0 and moves to the next wave; e.g.
        // wave 1 step 5 becomes wave 2 step 0. Without an increment, the same step is replayed.
        int newStep = incrementStep ? progress.step + 1 : progress.step;
        int newWave = progress.wave;
        if (newStep > 5) {
            newStep = 0;
            newWave += 1;
        }
        progress.wave = newWave;
        progress.step = newStep;
        progress.apply();
        this.ready = true;
        stateMachine.start();
        // Checked after apply. On step 2 a 9000 ms DelayedAction is created, whose onDelayed
        // callback opens the result screen.
        if (progress.step == 2) {
            new DelayedAction(this, 9000);
        }
    }

    public final void onShow() {
        // Soft keys are shown only once the screen is ready.
        if (ready)
            buttons.show();
    }

    public final void onMenuSelected() {
        // Acts only while the result message is up (state 90). It records result 1 and starts the
        // move-in that leads through states 93 and 95 to the menu.
        if (stateMachine.state == 90) {
            stateMachine.result = 1;
            stateMachine.state = 93;
            stateMachine.screen.startWave(300);
            stateMachine.screen.onShow();
        }
    }

    public final void onNextSelected() {
        if (stateMachine.state == 90) {
            // Result 2 advances to the next step after a won level, and result 3 replays the same
            // step after a loss.
            if (stateMachine.screen.progress.level.won) {
                stateMachine.result = 2;
            } else {
                stateMachine.result = 3;
            }
            stateMachine.state = 93;
            stateMachine.screen.startWave(300);
            stateMachine.screen.onShow();
        }
    }

    public final void onStartSelected() {
        stateMachine.advance();
    }

    public final void onDelayed(DelayedAction action) {
        // Reached from the DelayedAction started in advanceProgress and replaces this screen with
        // a ResultScreen.
        Main.instance.setScreen(new ResultScreen());
    }
}
