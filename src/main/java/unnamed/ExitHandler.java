package unnamed;

/**
 * Ends the application.
 */
public interface ExitHandler {
    /**
     * DocumentMidlet implements this as destroyApp(true) followed by notifyDestroyed.
     */
    void exit();
}
