package unnamed;

public interface ScreenNavigator {
	/** Shows the file browser. */
	void showMainScreen();
}
