/*
 * Abstract log sink. Its level methods all pass this instance's name as the component to the
 * subclass's log, and logEvent unpacks a LogEvent the same way.
 */
package unnamed;

/**
 * Subclasses supply log; flush does nothing by default.
 */
public abstract class Logger implements LogSink
{
   /**
    * It is not assigned in this class, so it stays null unless a subclass sets it.
    */
   protected String   name;
   /**
    * It delegates to Log.getLogger, so the instance comes from Log and not from this class.
    */
   public static Logger getLogger(Class c) { return Log.getLogger(c); }
   public void    debug(String m)   { log(LogLevel.DEBUG, name, m, null); }
   public void    info(String m)    { log(LogLevel.INFO, name, m, null); }
   public void    warn(String m)    { log(LogLevel.WARN, name, m, null); }
   public void    error(String m)   { log(LogLevel.ERROR, name, m, null); }
   public void    error(String m, Throwable t) { log(LogLevel.ERROR, name, m, t); }
   public Logger()   { }
   public void    flush()   {   }
   public abstract void   log (LogLevel   level,
                                    String   comp,
                                    String   msg,
                                    Throwable   t);
   public void    logEvent (LogEvent   event)   {  log(event.level, event.name, event.message, event.error); }
}
