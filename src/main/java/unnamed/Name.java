/*
 * Interns PDF names: of looks the string up in a shared table and creates a Name only on its first
 * use, so each string maps to one instance, and the constants are those same instances. equals and
 * hashCode still compare the string, so a Hashtable keyed by Name finds keys whether or not they
 * came through of.
 */
package unnamed;

import java.util.Hashtable;

/**
 * An interned PDF name such as /Filter.
 */
public class Name extends PdfObject {
	/**
	 * Declared before the constants because static initializers run in order: each constant calls
	 * of, and a table still null at that point would throw.
	 */
	private static final Hashtable names = new Hashtable();

	public static final Name FILTER = of("Filter");
	public static final Name ENCODING = of("Encoding");
	public static final Name BASE_ENCODING = of("BaseEncoding");
	public static final Name IDENTITY = of("Identity-H");
	public static final Name MAC_ROMAN_ENCODING = of("MacRomanEncoding");
	public static final Name PDF_DOC_ENCODING = of("PDFDocEncoding");
	public static final Name STANDARD_ENCODING = of("StandardEncoding");
	public static final Name WIN_ANSI_ENCODING = of("WinAnsiEncoding");
	public static final Name PAGE = of("Page");
	public static final Name PAGE_ATTRIBUTES = of("PageAttributes");

	private final String name;

	private Name(String name) {
		this.name = name;
	}

	/**
	 * Synchronized because the table is shared; two callers racing on a new string could otherwise
	 * each create an instance.
	 */
	public static synchronized Name of(String name) {
		Name n = (Name) names.get(name);
		if (n == null) {
			n = new Name(name);
			names.put(name, n);
		}
		return n;
	}

	public static Name create(String name) {
		return of(name);
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return name;
	}

	public boolean equals(Object o) {
		return o instanceof Name && ((Name) o).name.equals(name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Prints in PDF syntax: FILTER gives /Filter.
	 */
	public String toString() {
		return "/" + name;
	}
}
