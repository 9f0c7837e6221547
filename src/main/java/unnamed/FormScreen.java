/*
 * Holds form items in a container: addItem sets each item's owner, applies an optional style,
 * relayouts when dirty, and returns the new item's index.
 */
package unnamed;

public class FormScreen extends Container {
	public int addItem(Item item, Style style) {
		item.owner = this;
		container.add(item);
		if (style != null) {
			item.applyStyle(style);
		}
		if (dirty) {
			relayout();
		}
		return container.size() - 1;
	}

	public FormScreen(String title, Style style) {
		this(title, null, style);
	}

	private FormScreen(String title, Item[] initial, Style style) {
		super(title, style, true);
	}

	public final int addText(String text, Style style) {
		// The style goes to the TextItem itself, so addItem gets null and applies none.
		return addItem(new TextItem(null, text, style), null);
	}

	protected final String typeName() {
		return "form";
	}
}
