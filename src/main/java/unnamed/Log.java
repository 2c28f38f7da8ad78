package unnamed;

/**
 * The logging facade: a named logger that writes through the console sink.
 */
public class Log extends ConsoleLogSink {

	public static Log getLogger(Class c) {
		Log l = new Log();
		// A new logger each call; name comes from the sink.
		l.name = c.getName();
		return l;
	}

	public static Log forClass(Class c) {
		return getLogger(c);
	}
}
