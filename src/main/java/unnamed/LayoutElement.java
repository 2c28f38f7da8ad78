package unnamed;

/**
 * A text element whose position is kept in fields set by the subclass.
 */
public abstract class LayoutElement extends TextElement {

	protected float x, y;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * The same as getX here.
	 */
	public float getStartX() {
		return x;
	}
}
