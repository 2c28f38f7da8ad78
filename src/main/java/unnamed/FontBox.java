package unnamed;

/** A glyph or font bounding box in AFM units. */
public class FontBox {

	/**
	 * Values are stored as given; left and right are not checked against each other.
	 */
	private float left, bottom, right, top;

	public void setLeft(float left) {
		this.left = left;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public void setTop(float top) {
		this.top = top;
	}
}
