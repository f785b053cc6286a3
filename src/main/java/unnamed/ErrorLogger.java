/*
 * Forwards a throwable and its sampling value to CrashReporter.
 */
package unnamed;

public final class ErrorLogger {

    public static void logError(int sampling, Throwable throwable) {
        CrashReporter.reportWithSampling(throwable, sampling);
    }
}
