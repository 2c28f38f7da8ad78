package unnamed;

import java.io.IOException;

/**
 * Maps a /Filter name to its decoder: Flate and ASCII85 are the filters this reader has.
 */
public class FilterRegistry {
	/**
	 * One shared instance; it keeps no state.
	 */
	static final FilterRegistry INSTANCE = new FilterRegistry();

	/**
	 * Both the full and the abbreviated names are accepted. Any other filter throws IOException.
	 */
	public Filter getFilter(Name name) throws IOException {
		String n = name.getName();
		if (n.equals("FlateDecode") || n.equals("Fl"))
			return new FlateFilter();
		if (n.equals("ASCII85Decode") || n.equals("A85"))
			return new Ascii85Filter();
		throw new IOException("Unsupported filter " + n);
	}
}
