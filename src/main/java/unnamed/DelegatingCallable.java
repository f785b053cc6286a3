/*
 * Callable that, when called, initializes the wrapped CrashReporter2 through its static initialize
 * method and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DelegatingCallable implements Callable {
    public final CrashReporter2 delegate;

    public DelegatingCallable(CrashReporter2 crashReporter) {
        this.delegate = crashReporter;
    }

    @Override
    public Object call() throws Exception {
        CrashReporter2.initialize(this.delegate);
        return null;
    }
}
