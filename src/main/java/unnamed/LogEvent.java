/*
 * Plain holder for one log call: its level, logger name, message and error.
 */
package unnamed;

public class LogEvent {
	public LogLevel level;
	public String name;
	public String message;
	public Throwable error;
}
