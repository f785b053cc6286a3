/*
 * Binds a fixed level and stack and thread flags to a LogHelper, so call sites pass only a message
 * and up to three arguments. Each method forwards to logMessage and fills unused argument slots
 * with null, so a logWithArg call with a null argument behaves exactly like log.
 */
package unnamed;

public final class TaggedLogger {
    public final LogHelper logger;
    public final int level;
    public final boolean logStack;
    public final boolean logThread;

    public TaggedLogger(LogHelper logger, int level, boolean logStack, boolean logThread) {
        this.logger = logger;
        this.level = level;
        this.logStack = logStack;
        this.logThread = logThread;
    }

    public final void log(String string) {
        logger.logMessage(this.level, this.logStack, this.logThread, string, null, null, null);
    }

    public final void logWithArg(String string, Object object1) {
        logger.logMessage(this.level, this.logStack, this.logThread, string, object1, null, null);
    }

    public final void logWithArgs(String string, Object object1, Object object2) {
        logger.logMessage(this.level, this.logStack, this.logThread, string, object1, object2, null);
    }

    public final void logWithThreeArgs(String string, Object object1, Object object2, Object object3) {
        logger.logMessage(this.level, this.logStack, this.logThread, string, object1, object2, object3);
    }
}
