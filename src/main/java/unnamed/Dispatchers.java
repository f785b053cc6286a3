package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared dispatchers; main posts to the main thread's looper.
 */
public final class Dispatchers {
    private static volatile MainDispatcherBase main;

    public static MainDispatcherBase getMain() {
        if (main == null) {
            main = new HandlerDispatcher(new Handler(Looper.getMainLooper()), null, false);
        }
        return main;
    }
}
