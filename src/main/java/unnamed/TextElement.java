package unnamed;

/**
 * An element placed on a page in PDF user space (points, y pointing up), as collected by the text
 * writer and ordered by TextReflow.
 */
public abstract class TextElement {

	public abstract float getX();

	public abstract float getY();

	public abstract float getWidth();

	public abstract float getFontSize();

	/**
	 * Absorbs the following element into this one; returns false when they stay apart.
	 */
	public boolean mergeWith(TextElement other) {
		// By default every element stays apart; subclasses that can join neighbours override this.
		return false;
	}
}
