package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Read-only information screen: a heading, a message and an optional link line.
 */
public class InfoScreen extends Form {
	public InfoScreen(String title, String heading, String message, String link) {
		super(title);
		// The heading is the item's label, with empty text.
		append(new StringItem(heading, ""));
		append(new StringItem("", message));
		// A null or empty link adds no item.
		if (link != null && link.length() > 0) {
			append(new StringItem("", link));
		}
	}
}
