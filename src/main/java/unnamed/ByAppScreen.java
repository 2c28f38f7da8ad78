package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Purchase screen. Nothing builds it at run time: its command would bypass the licence.
 */
public class ByAppScreen extends Form {
	/**
	 * The name is not shown; only product, version and id appear.
	 */
	public ByAppScreen(String title, String name, long id, String product, String version) {
		super(title);
		append(new StringItem("", product + " " + version));
		append(new StringItem("", String.valueOf(id)));
	}
}
