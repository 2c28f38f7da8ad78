/*
 * Builds a read-only About form from StringTable texts and application properties. It shows the
 * MIDlet name and version (each with a fallback when the property is absent), whether
 * ActivationManager reports activation, a fixed number and the stored key. Its only command goes
 * back through Navigator.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * The About screen: name, version and licence state, read only.
 */
public class AboutScreen extends Form implements CommandListener {

	public AboutScreen() {
		super(StringTable.get(10));
		ActivationManager am = ActivationManager.getInstance();
		append(new StringItem(ResourceUtil.getAppProperty("MIDlet-Name", StringTable.get(0)), ""));
		append(new StringItem(StringTable.get(2), ResourceUtil.getAppProperty("MIDlet-Version", "1.0")));
		append(new StringItem("", am.isActivated() ? StringTable.get(4) : StringTable.get(5)));
		append(new StringItem(StringTable.get(44), "0093030"));
		append(new StringItem(StringTable.get(77), am.getStoredKey()));
		addCommand(new Command(StringTable.get(153), Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * Every command goes back, since Back is the only one added.
	 */
	public void commandAction(Command c, Displayable d) {
		Navigator.back();
	}
}
