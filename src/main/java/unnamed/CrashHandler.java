/*
 * Uncaught-exception handler that forwards a crash to a reporter and then passes it to the
 * previously installed default handler. The handling flag is true while a crash is being processed
 * and goes back to false after the default handler returns.
 */
package unnamed;

import android.support.annotation.LoggingProperties;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashReporter {
    }

    public final CrashReporter reporter;
    public final ReportingConfig reportingConfig;
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final AtomicBoolean handling;

    public CrashHandler(final CrashReporter crashReporter, final ReportingConfig config, final Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = crashReporter;
        this.reportingConfig = config;
        this.defaultHandler = defaultHandler;
        this.handling = new AtomicBoolean(false);
    }

    @Override
    public void uncaughtException (final Thread thread, final Throwable throwable) {
        // The flag is set before the null checks, so it is raised on every path through this
        // method.
        handling.set(true);

        try {
            // The early returns still run the finally block, so the default handler is called even
            // when the thread or throwable is null.
            if (thread == null) {
                FabricLogger.DEFAULT.log("Could not handle uncaught exception; null thread");
                return;
            }

            if (throwable == null) {
                FabricLogger.DEFAULT.log("Could not handle uncaught exception; null throwable");
                return;
            }

            ((DefaultCrashReporter) reporter).handleUncaughtException(reportingConfig, thread, throwable);
        } catch (Exception e) {
            // An exception from the reporter is swallowed here, so the finally block still hands
            // the crash to the default handler.
            FabricLogger logger = FabricLogger.DEFAULT;
            if (logger.isLoggable(6)) {
                String tag = logger.tag;
                LoggingProperties.DisableLogging();
            }
        } finally {
            defaultHandler.uncaughtException(thread, throwable);
            // The flag is reset only after the default handler returns; if that handler throws,
            // the flag stays true.
            handling.set(false);
        }
    }
}
