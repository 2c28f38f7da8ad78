/*
 * Builds the help tree. addChild links a child node back to its parent. addParagraph stores a
 * String among the children and marks the node as text, so children mix HelpItems and Strings and
 * getChild callers must check the type.
 */
package unnamed;

import java.util.Vector;

/**
 * A node of the help tree: a title and children that are HelpItems or paragraph Strings.
 */
public class HelpItem {
	private String title;
	private HelpItem parent;
	private Vector children = new Vector();
	/**
	 * Set once any paragraph is added and never cleared.
	 */
	private boolean text;
	private boolean expanded;

	public HelpItem(String title) {
		this.title = title;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void addChild(HelpItem child) {
		child.parent = this;
		children.addElement(child);
	}

	public void addParagraph(String paragraph) {
		children.addElement(paragraph);
		text = true;
	}

	public Vector getChildren() {
		return children;
	}

	public Object getChild(int i) {
		return children.elementAt(i);
	}

	public String getTitle() {
		return title;
	}

	public boolean isText() {
		return text;
	}

	public HelpItem getParent() {
		return parent;
	}
}
