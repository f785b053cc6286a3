package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the registered tasks once, on the first call to {@link #fire()}.
 */
public class RunOnceDispatcher {

    public final AtomicBoolean fired = new AtomicBoolean();
    public final Set<Runnable> listeners = StringUtils.newSet();

    public void fire() {
        // compareAndSet makes sure only the first caller runs the listeners, even when callers
        // race.
        if (!fired.compareAndSet(false, true)) return;

        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /**
     * A lazy value whose computed result is always null.
     */
    public static class NullResultTask extends LazyValue {
        @Override
        public Object compute() {
            return null;
        }
    }
}
