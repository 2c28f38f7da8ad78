package unnamed;

/**
 * A log sink that writes log messages to <code>System.out</code>.
 */
public class ConsoleLogSink extends Logger {

    protected MessageFormatter formatter = new ArrowMessageFormatter();

    /**
     * Output a message to <code>System.out</code>.
     */
    public void log(LogLevel level, String name,
                         String message, Throwable error)
      { System.out.println(formatter.format(level, name, message, error)); }

}
