/*
 * Four fixed severities, DEBUG to ERROR, with names and rising values 0 to 3; the private
 * constructor allows no others.
 */
package unnamed;

public class LogLevel {
	public static final LogLevel DEBUG = new LogLevel("DEBUG", 0);
	public static final LogLevel INFO = new LogLevel("INFO", 1);
	public static final LogLevel WARN = new LogLevel("WARN", 2);
	public static final LogLevel ERROR = new LogLevel("ERROR", 3);

	public final String name;
	public final int value;

	private LogLevel(String name, int value) {
		this.name = name;
		this.value = value;
	}
}
