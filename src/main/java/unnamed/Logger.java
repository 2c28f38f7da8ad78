package unnamed;

/**
 * Subclasses supply logError; flush does nothing by default.
 */
public abstract class Logger implements LogSink
{
   protected String   name;
   public static Logger getLogger(Class c) { return Log.getLogger(c); }
   public void    debug(String m)   { logError(LogLevel.DEBUG, name, m, null); }
   public void    info(String m)    { logError(LogLevel.INFO, name, m, null); }
   public void    warn(String m)    { logError(LogLevel.WARN, name, m, null); }
   public void    error(String m)   { logError(LogLevel.ERROR, name, m, null); }
   public void    error(String m, Throwable t) { logError(LogLevel.ERROR, name, m, t); }
   public Logger()   { }
   public void    flush()   {   }
   public abstract void   logError (LogLevel   level,
                                    String   comp,
                                    String   msg,
                                    Throwable   t);
   public void    logEvent (LogEvent   event)   {  logError(event.level, event.name, event.message, event.error); }
}
