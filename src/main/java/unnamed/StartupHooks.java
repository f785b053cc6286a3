package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Work queued to run at the end of the app's startup; run() runs what is queued, once.
 */
public final class StartupHooks {
    public static final List<Runnable> hooks = new ArrayList<>();

    public static void run() {
        List<Runnable> pending;
        synchronized (hooks) {
            pending = new ArrayList<>(hooks);
            hooks.clear();
        }
        for (Runnable hook : pending) {
            hook.run();
        }
    }
}
