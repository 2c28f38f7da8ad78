package unnamed;

/** A focusable component that the FIRE key activates. */
public interface SelectableItem
{
	void onActivate();
}
