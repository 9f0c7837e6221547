package unnamed;

import de.vcbasic.horrorshock.Main;

import javax.microedition.lcdui.Font;

/** Shown after the second step: a line and the entry back to the menu. */
public final class ResultScreen extends FormScreen {
	public ResultScreen() {
		super(Texts.get(202), new Style(Font.getDefaultFont(), 0xFFFFFF));
		addText(Texts.get(203), style);
		addItem(new MenuItem(new Labeled(Texts.get(137), style), null, style), style);
	}

	public void remove(Labeled entry) {
		// Any entry leads back to a fresh menu.
		Main.instance.setScreen(new MenuScreen());
	}
}
