/*
 * Holds a PDF number as both a long and a float, set from whichever one the parser built.
 */
package unnamed;

/**
 * An integer or real number; integers keep their exact long value.
 */
public class PdfNumber extends PdfObject {
	private final long longValue;
	private final float floatValue;

	public PdfNumber(long value) {
		longValue = value;
		floatValue = value;
	}

	public PdfNumber(float value) {
		// The cast truncates toward zero, so 2.7 gives intValue 2 and -2.7 gives -2; toString
		// still prints 2.7, while 3.0 prints 3.
		longValue = (long) value;
		floatValue = value;
	}

	public float floatValue() {
		return floatValue;
	}

	public int intValue() {
		return (int) longValue;
	}

	public long longValue() {
		return longValue;
	}

	public String toString() {
		return longValue == floatValue ? String.valueOf(longValue) : String.valueOf(floatValue);
	}
}
