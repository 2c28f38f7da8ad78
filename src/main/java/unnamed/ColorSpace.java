package unnamed;

/**
 * A colour space: turns colour components into an RGB colour.
 */
public abstract class ColorSpace {

	/** Source of stream data (lookup tables) for colour spaces parsed while a document is read. */
	public static RandomAccessFile DEFAULT_SOURCE = null;

	public abstract int getNumComponents();

	public abstract Color toRGB(float[] components);

	/**
	 * Sets the range of each component to 0..1.
	 */
	public void getDefaultDecode(float[] min, float[] max, int bpc) {
		// min and max need getNumComponents entries. bpc is not used here.
		for (int i = 0; i < getNumComponents(); i++) {
			min[i] = 0f;
			max[i] = 1f;
		}
	}

	/**
	 * Clamps a component to 0..1.
	 */
	public float convertComponent(float value) {
		return value < 0f ? 0f : (value > 1f ? 1f : value);
	}

	/**
	 * Builds the colour space named by a name or described by an array such as [/Indexed ...].
	 */
	public static ColorSpace parse(PdfObject object) throws ColorSpaceException {
		// One level of indirection is followed.
		if (object instanceof IndirectObject)
			object = ((IndirectObject) object).getObject();
		String family = null;
		Array array = null;
		if (object instanceof Name) {
			family = ((Name) object).getName();
		} else if (object instanceof Array && ((Array) object).size() > 0) {
			array = (Array) object;
			// The first element must be a Name, otherwise a ClassCastException is thrown instead
			// of a ColorSpaceException.
			family = ((Name) array.getObject(0)).getName();
		} else {
			// Empty arrays are rejected here as well.
			throw new ColorSpaceException("Bad color space: name or array expected");
		}
		if (family.equals("DeviceGray") || family.equals("G"))
			return new GrayColorSpace();
		// CalRGB is treated as plain RGB.
		if (family.equals("DeviceRGB") || family.equals("RGB") || family.equals("CalRGB"))
			return new RgbColorSpace();
		if (family.equals("DeviceCMYK") || family.equals("CMYK"))
			return cmyk();
		// Indexed, CalGray and ICCBased need the array form; a bare name falls through to
		// unsupported.
		if (array != null && (family.equals("Indexed") || family.equals("I")))
			return IndexedColorSpace.parse(array);
		if (array != null && family.equals("CalGray")) {
			try {
				return CalGrayColorSpace.fromDictionary(array.getObject(1));
			} catch (PdfFormatException e) {
				throw new ColorSpaceException(e.getMessage());
			}
		}
		if (array != null && family.equals("ICCBased")) {
			PdfObject n = ((PdfStream) array.getObject(1)).getDictionary().get(Name.of("N"));
			// A missing /N counts as 3. Any count other than 1 or 4 gives RGB.
			int count = n == null ? 3 : ((PdfNumber) n).intValue();
			return count == 1 ? new GrayColorSpace() : (count == 4 ? cmyk() : new RgbColorSpace());
		}
		throw new ColorSpaceException("Unsupported color space " + family);
	}

	private static ColorSpace cmyk() {
		return new ColorSpace() {
			public int getNumComponents() {
				return 4;
			}

			public Color toRGB(float[] c) {
				// Example: (0, 1, 0, 0.5) gives k = 0.5 and the colour (0.5, 0, 0.5).
				float k = 1f - convertComponent(c[3]);
				return new Color((1f - convertComponent(c[0])) * k, (1f - convertComponent(c[1])) * k,
						(1f - convertComponent(c[2])) * k);
			}
		};
	}
}
