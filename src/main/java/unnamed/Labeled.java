package unnamed;

/** A labelled thing: a menu entry, or an item on a screen. */
public class Labeled {
	public Style style;
	protected String label;

	public Labeled(String label, Style style) {
		this.label = label;
		this.style = style;
	}

	public String getLabel() {
		return label;
	}
}
