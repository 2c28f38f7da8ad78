package unnamed;

import java.io.IOException;

/**
 * An encoding given as a dictionary: a /BaseEncoding (StandardEncoding when absent) changed by the
 * /Differences array, where a number sets the next code and each following name takes one code.
 */
public class DictionaryEncoding extends PropertyBase {

	public DictionaryEncoding(CosDictionary encoding) throws IOException {
		EncodingRegistry registry = new EncodingRegistry();
		PdfObject baseName = encoding.get(Name.BASE_ENCODING);
		FontEncoding base = baseName instanceof Name ? registry.getEncoding((Name) baseName)
				: registry.getDefaultEncoding();
		// The base is copied first, so Differences override it.
		PdfIterator codes = base.codeToName.entries().iterator();
		while (codes.hasNext()) {
			Integer code = (Integer) codes.next();
			addCode(code.intValue(), (Name) base.codeToName.get(code));
		}
		// Differences must be an array, or the cast throws. It is read with get, so an indirect
		// reference is not resolved.
		Array differences = (Array) encoding.get(Name.of("Differences"));
		// Example: [32 /a /b 40 /c] maps 32 to a, 33 to b and 40 to c. Names before any number
		// start at code 0.
		int code = 0;
		for (int i = 0; differences != null && i < differences.size(); i++) {
			PdfObject entry = differences.getObject(i);
			// Entries that are neither numbers nor names are skipped.
			if (entry instanceof PdfNumber) {
				code = ((PdfNumber) entry).intValue();
			} else if (entry instanceof Name) {
				addCode(code, (Name) entry);
				code++;
			}
		}
	}
}
