package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs one crash-report task (MiscUtils.JavaCrashReport or MapCrashReport) on the calling thread.
 */
public final class CrashReporterBridge {
    private CrashReporterBridge() {
    }

    /** True when the task reports success; its exceptions go to the caller. */
    public static boolean execute(Callable<?> task) throws Exception {
        return Boolean.TRUE.equals(task.call());
    }
}
