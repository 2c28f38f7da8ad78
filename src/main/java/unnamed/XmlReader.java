package unnamed;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The help file parser: kXML2's pull parser with two shorter names.
 */
public class XmlReader extends KXmlParser {

	/** Skips whitespace to the next start or end tag. */
	public int nextEvent() throws XmlPullParserException, IOException {
		return nextTag();
	}

	/** Moves on to the end of the document. */
	public void finish() throws XmlPullParserException, IOException {
		next();
	}
}
