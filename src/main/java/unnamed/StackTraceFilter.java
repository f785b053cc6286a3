package unnamed;

/**
 * Turns a stack trace into the one that is kept for a report (shortened, deduplicated...).
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
