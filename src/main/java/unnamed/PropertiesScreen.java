package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Lists the document information of a PDF file. build() starts the parse; a thread waits for it
 * to finish (state 6) or fail (state 4) and then fills the form.
 */
public class PropertiesScreen extends Form implements CommandListener, Runnable {
	private final PdfDocument document;

	public PropertiesScreen(PdfDocument document) {
		super(StringTable.get(54));
		this.document = document;
		append(StringTable.get(60));
		addCommand(new Command(StringTable.get(153), Command.BACK, 1));
		setCommandListener(this);
	}

	public void build() {
		document.startProcessing();
		new Thread(this).start();
	}

	public void run() {
		// Polls every 100 ms. Only state 6 or state 4 ends the wait.
		while (document.getState() != 6 && document.getState() != 4) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// Removes the placeholder text appended in the constructor.
		deleteAll();
		Vector items = document.getItems();
		if (document.getState() == 4 || items == null) {
			append(StringTable.get(95));
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			String[] row = (String[]) items.elementAt(i);
			// Each item is a String[] of label and text.
			append(new StringItem(row[0], row[1]));
		}
	}

	public void commandAction(Command c, Displayable d) {
		// Every command, not only BACK, returns to the previous screen.
		Navigator.back();
	}
}
