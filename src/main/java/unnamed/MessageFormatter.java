/*
 * Turns one log call's level, category, message and error into text.
 */
package unnamed;

public interface MessageFormatter {
	String format(LogLevel level, String category, String message, Throwable throwable);
}
