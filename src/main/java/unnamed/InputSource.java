/*
 * Supplies a piece of text on request through one method.
 */
package unnamed;

public interface InputSource {
	String getInputText();
}
