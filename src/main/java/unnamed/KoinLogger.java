package unnamed;

/**
 * The dependency container's log level: messages at this level or above it are logged.
 */
public final class KoinLogger {
    public final LogLevel level;

    public KoinLogger(LogLevel level) {
        this.level = level;
    }

    public boolean isAt(LogLevel messageLevel) {
        return level.compareTo(messageLevel) <= 0;
    }
}
