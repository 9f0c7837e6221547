package unnamed;

/*
A container for buttons that are aligned in a bar.
Performs initialization with the display size to create regions for each button to be drawn in,
then builds the buttons.
Provides access to the button in each region and to the selected button.
 */
public final class ButtonBar {

	private SpriteSheet sheet;
	public Button[] buttons;
	public final Painter painter;
	public final Selector selector;
	public final GameScreen area;
	public int count;
	public Point[] slots;
	final short[] indexes;

	public ButtonBar(SpriteSheet cartoonPack, GameScreen area, int capacity) {
		this.area = area;
		sheet = cartoonPack;
		// The bar always has three slots and three buttons; capacity is not used.
		buildSlots(3);
		indexes = new short[3];
		buildButtons(3);

		painter = new Painter(this);
		selector = new Selector(sheet, slots);
	}

	private void buildSlots(int num) {
		slots = new Point[num];
		int y = area.getCenterY() / 2;
		int spriteWidth = sheet.getRegionWidth();
		int sw = Display.width();
		// Example: screen 240, sprite 60, three slots gives a gap of (240-180)/4 = 15 and centers
		// at 45, 120 and 195.
		int gap = (sw - num * spriteWidth) / (num + 1);
		int startX = gap + spriteWidth / 2;

		for (int i = 0; i < slots.length; ++i) {
			slots[i] = new Point(startX + i * (spriteWidth + gap), y);
		}
	}

	private void buildButtons(int number) {
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				buttons[i] = null;
			}
		}
		buttons = new Button[number];
		for (int i = 0; i < buttons.length; ++i) {
			buttons[i] = new Button(sheet, this);
			buttons[i].order.move(slots[i].copy());
		}
	}

	/**
	 * Finds a button by exact position match; returns null when no button sits on that slot.
	 */
	public final Button buttonAt(int location) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].order.position.x == slots[location].x && buttons[i].order.position.y == slots[location].y) {
				return buttons[i];
			}
		}
		return null;
	}

	public final int getBarTop() {
		return slots[0].y + 50;
	}

	public final boolean hasContent() {
		// Assumes a button sits on the selected slot; otherwise buttonAt returns null here.
		Button current = buttonAt(selector.getIndex());
		if (current.content != null) {
			return true;
		}
		return false;
	}

	public final int getBarBottom() {
		return slots[0].y + sheet.getOffsetY();
	}

}
