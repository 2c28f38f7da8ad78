package unnamed;

/**
 * Fired when the whole document has been read (state 6).
 */
public class StatusEvent extends LoadEvent {

}
