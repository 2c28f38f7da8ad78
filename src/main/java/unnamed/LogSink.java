package unnamed;

/**
 * Destination for log output; implementations decide how events and errors are written.
 */
public interface LogSink {

    /**
     * Output a log message.
     *
     * @param event the log event
     */
    public void logEvent(LogEvent event);

    /**
     * Output a log message and optional throwable object.
     *
     * @param level the logging level of the event
     * @param name the name of the class which generated the log event
     * @param message the log message itself
     * @param error a throwable object associated with the log event (may be
     *              null)
     */
    public void log(LogLevel level, String name,
                         String message, Throwable error);


    /**
     * Flush any messages which the log is buffering or caching locally.
     */
    public void flush();

}
