package unnamed;

import java.util.Map;

/**
 * A report that carries, besides its message, the class name of the root
 * cause and the message of the given exception.
 */
public class LoggedException extends StringMapConsumer {
    public final String causeName;
    public final String causeMessage;

    public LoggedException(String message, RuntimeException cause) {
        super(message);
        Throwable begCause = cause;
        // Walks to the deepest cause for the reported name; the message still comes from the given
        // exception.
        while (begCause.getCause() != null) {
            begCause = begCause.getCause();
        }
        causeName = begCause.getClass().getSimpleName();
        String msg = cause.getMessage();
        // A null message is stored as an empty string so the map never holds null.
        causeMessage = msg != null ? msg : "";
    }

    public static void report(String message, RuntimeException cause) {
        CrashReporter.reportException(new LoggedException(message, cause));
    }

    /**
     * Adds the cause name and message to the report under fixed keys.
     */
    @Override
    public void consume(Map<String, String> map) {
        map.put("Exception_Cause", causeName);
        map.put("Exception_Message", causeMessage);
    }
}
