/*
 * Abstract base for file handlers: subclasses decide by file name whether they accept a file, then
 * handle it by path and name.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class FileHandler {

	public Image icon = null;

	public FileHandler() {
		System.out.println("FileHandler constructor");
	}

	
	/**
	 * Returns null unless a subclass or caller has assigned the public icon field.
	 */
	public Image getIcon(){
		return icon;
	}

	public abstract void handle(String path, String name);
	
	public abstract boolean accepts(String filename);
	

}
