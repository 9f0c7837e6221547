package unnamed;

import java.io.IOException;

import de.vcbasic.horrorshock.Main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/** The menu: the logo, wider than the screen so that it scrolls, and the entry that starts a game. */
public final class MenuScreen extends FormScreen {
	private final Labeled play;

	public MenuScreen() {
		super(Texts.get(200), new Style(Font.getDefaultFont(), 0xFFFFFF));
		Image logo = null;
		try {
			logo = Image.createImage("/vcbLogo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the logo cannot be loaded it stays null and is passed on as is.
		addItem(new ImageItem(null, logo, 0, null, style), style);
		play = new Labeled(Texts.get(201), style);
		addItem(new MenuItem(play, null, style), style);
	}

	public void remove(Labeled entry) {
		// Only the play entry is handled; other entries stay on the screen.
		if (entry == play) {
			Main.instance.setScreen(new GameScreen());
		}
	}
}
