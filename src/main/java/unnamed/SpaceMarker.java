package unnamed;

/**
 * Placeholder for a picture in the reflow: it occupies an area and always starts a new paragraph.
 */
public class SpaceMarker extends LayoutElement {

	private float width, height;

	public SpaceMarker(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	/**
	 * Returns the area's height in place of a font size.
	 */
	public float getFontSize() {
		return height;
	}
}
