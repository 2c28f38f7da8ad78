package unnamed;

/**
 * Marker state with no behaviour of its own beyond StateItem.
 */
public class DefaultState extends StateItem {
}
