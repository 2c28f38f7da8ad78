package unnamed;

/**
 * Adds nothing to TextNodeBase; all behaviour is inherited.
 */
public class DefaultRecord extends TextNodeBase {

}
