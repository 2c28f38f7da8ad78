package unnamed;

/**
 * Marker type; adds nothing to its base class.
 */
public class SeparatorItem extends TextNodeBase
{
}
