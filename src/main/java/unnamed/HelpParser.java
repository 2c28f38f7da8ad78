/*
 * Builds a HelpItem tree from an XML resource on its own thread. The XML has a root items element
 * whose item children each carry a name attribute and paragraph text elements. run calls
 * parseHelpFile, which opens the resource, hands the stream to parseStream and then opens a
 * HelpBrowser on whatever helpItems holds. parseStream creates the root in helpItems, and
 * parseItem adds children to it, so parseItem depends on that root already existing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.AlertType;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HelpParser extends Thread {
	/**
	 * Root of the parsed tree, replaced by a new root on each parse; it stays null if the items
	 * start tag is never reached on a first parse.
	 */
	public HelpItem helpItems = null;

	public void run() {
		System.out.println("HelpParser.run");
		parseHelpFile();
	}

	/**
	 * Loads the resource named by string 117 and shows an error alert when it is absent; otherwise
	 * parses it and passes the resulting tree to HelpBrowser, which may get null if parsing
	 * failed early.
	 */
	public void parseHelpFile() {
		System.out.println("HelpParser.openFile");
		String helpResource = StringTable.getString(117);

		System.out.println("helpResource: " + helpResource);
		InputStream stream = getClass().getResourceAsStream(helpResource);

		if (stream == null) {
			Navigator
					.showTimedAlert(StringTable.getString(84),
							StringTable.getString(72), 2000,
							AlertType.ERROR);
		} else {
			parseStream(stream);

			new HelpBrowser(helpItems);

		}

	}

	public void parseStream(InputStream stream) {
		StringBuffer strBuf = null;
		try {
			strBuf = new StringBuffer();
			int c;
			boolean lastSign = false;

			// Consumes bytes up to and including the first '>', so the XML reader below starts
			// right after it.
			while (!lastSign && (c = stream.read()) != -1) {
				if (c == '>') {
					lastSign = true;
				}

				strBuf.append((char) c);
			}
		} catch (IOException e2) {
			// A read failure is only printed, and parsing still goes ahead on whatever the stream
			// has left.
			e2.printStackTrace();
		}

		System.out.println("strBuf: " + strBuf.toString());
		System.out.println("InputStream: " + stream);

		KXmlParser xml = new KXmlParser();

		try {
			xml.setInput(stream, "UTF-8");
			xml.next();

			System.out.println("Type: " + xml.getEventType());

			if (xml.getEventType() == XmlPullParser.START_DOCUMENT) {
				System.out.println("START_DOCUMENT");
			} else if (xml.getEventType() == XmlPullParser.START_TAG) {
				System.out.println("START_TAG");
			} else if (xml.getEventType() == XmlPullParser.TEXT) {
				System.out.println("TEXT");
				System.out.println("Text: " + xml.getText());
			} else if (xml.getEventType() == XmlPullParser.PROCESSING_INSTRUCTION) {
				System.out.println("PROCESSING_INSTRUCTION");
				System.out.println("Text: " + xml.getText());
			} else if (xml.getEventType() == XmlPullParser.IGNORABLE_WHITESPACE) {
				System.out.println("IGNORABLE_WHITESPACE");
				System.out.println("White space: " + xml.getText());
			}

			// A parse error here or below is caught and printed; when it comes before the root is
			// created, helpItems keeps its earlier value, which is null on a first parse.
			xml.next();
			// The root element must be items; its children are parsed until the matching end tag.
			xml.require(XmlPullParser.START_TAG, null, "items");
			helpItems = new HelpItem(StringTable.getString(84));

			// nextTag skips whitespace between elements, so each start tag met here is handed to
			// parseItem as one item.
			while (xml.nextTag() != XmlPullParser.END_TAG) {
				parseItem(xml);
			}

			xml.require(XmlPullParser.END_TAG, null, "items");
			xml.next();

			// After the items end tag the document must end; anything further is reported as a
			// parse error and printed.
			xml.require(XmlPullParser.END_DOCUMENT, null, null);
		} catch (XmlPullParserException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			try {
				// The stream is closed whether parsing succeeds or fails.
				stream.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Expects the parser to be on an item start tag. Its name attribute is null when absent, and
	 * one paragraph is added for each paragraph child until nextTag reaches the item's end tag.
	 */
	private void parseItem(KXmlParser xml) throws IOException, XmlPullParserException {
		String text = null;
		String name = null;
		HelpItem helpItem = null;

		xml.require(XmlPullParser.START_TAG, null, "item");
		name = xml.getAttributeValue(null, "name");
		helpItem = new HelpItem(name);
		// A failure while attaching the child is printed, and the item still gets its paragraphs.
		try {
			helpItem.setExpanded(true);
			helpItems.addChild(helpItem);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		System.out.println("name: " + name);

		while (xml.nextTag() == XmlPullParser.START_TAG) {
			xml.require(XmlPullParser.START_TAG, null, "paragraph");
			// nextText leaves the parser on the paragraph end tag, which the require below then
			// checks.
			text = xml.nextText();

			try {
				helpItem.addParagraph(text);
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.out.println("paragraph: " + text);
			xml.require(XmlPullParser.END_TAG, null, "paragraph");

		}
	}

}
