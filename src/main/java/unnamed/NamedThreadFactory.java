/*
 * Creates threads with the platform's default factory and renames each one to the fixed name
 * ScionFrontendApi. As a result, every thread it makes carries the same name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public ThreadFactory delegate = Executors.defaultThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = delegate.newThread(runnable);
        newThread.setName("ScionFrontendApi");
        return newThread;
    }
}
