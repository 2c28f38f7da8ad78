package unnamed;

/**
 * Fired when the document is dropped (state 1, also set by reset).
 */
public class AbortEvent extends CloseEvent {
}
