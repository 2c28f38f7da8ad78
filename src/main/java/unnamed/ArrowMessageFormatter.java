package unnamed;

/**
 * <b>Arrow (>) Message Formatter.</b>
 * </p>
 * <b>Format:</b>
 * <p>
 * >message.
 * </p>
 */

public class ArrowMessageFormatter implements MessageFormatter
{  
    /**
     * Formats log message in Arrow (>) Style.
     */
    public String format(LogLevel level, String category, String message, Throwable throwable)
    {
        // Level, category and throwable are ignored; only the message text follows the prefix, so
        // a null message prints as ">null".
        StringBuffer sb = new StringBuffer();
        sb.append(">");
        sb.append(message);      
        return sb.toString();
    }    
}
