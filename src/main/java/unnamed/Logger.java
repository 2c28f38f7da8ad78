package unnamed;

/**
 * Subclasses supply logError; flush does nothing by default.
 */
public abstract class Logger implements LogSink
{
   public LogEvent   sink    = new DefaultLogSink();
   public Logger()   { }
   public void    flush()   {   }
   public abstract void   logError (LogLevel   level,
                                    String   comp,
                                    String   msg,
                                    Throwable   t);
   /**
    * Replaces the sink instead of forwarding the event to it.
    */
   public void    logEvent (LogEvent   event)   {  this.sink = event; }
}
