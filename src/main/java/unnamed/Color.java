package unnamed;

/**
 * An RGB colour with components in 0..1, equal to another with the same components.
 */
public class Color {

	/** No colour set. */
	public static final Color NONE = new Color(0f, 0f, 0f);

	/** Black, the initial colour of a page. */
	public static final Color DEFAULT = new Color(0f, 0f, 0f);

	private float red, green, blue;

	public Color(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public float getRed() {
		return red;
	}

	public float getGreen() {
		return green;
	}

	public float getBlue() {
		return blue;
	}

	/**
	 * NONE and DEFAULT are both black, so they compare equal here. Only == tells them apart.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Color))
			return false;
		Color c = (Color) o;
		return c.red == red && c.green == green && c.blue == blue;
	}

	public int hashCode() {
		// Equal colours give equal hashes. Example: (1, 0.5, 0) gives 0xFF7F00. Components outside
		// 0..1 spill into neighbouring bytes.
		return (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
	}

	public String toString() {
		return "rgb(" + red + "," + green + "," + blue + ")";
	}
}
