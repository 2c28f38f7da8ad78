package unnamed;

import javax.microedition.lcdui.Image;

public abstract class FileHandler {

	public Image icon = null;

	public FileHandler() {
		System.out.println("FileHandler constructor");
	}

	
	public Image getIcon(){
		return icon;
	}

	public abstract void writeFile(String filename, String element);
	
	public abstract boolean fileExists(String filename);
	

}
