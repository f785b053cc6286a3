package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the emoji compatibility engine (androidx emoji2, not on Maven Central). It loads no
 * emoji font: once made, its load has failed, callbacks hear that, and text is left as it is.
 * Load states: 0 loading, 1 loaded, 2 failed, 3 not started.
 */
public final class EmojiCompatCore {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int LOAD_STATE_DEFAULT = 3;

    public static final Object instanceLock = new Object();
    public static volatile EmojiCompatCore instance;

    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public final Collection<InitCallback> initCallbacks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Config config;
    public int loadState;

    public EmojiCompatCore(Config config) {
        this.config = config;
        // No font loader stands behind this engine, so the load fails at once.
        loadState = LOAD_STATE_FAILED;
    }

    /** The engine made by the app; fails when none was made yet. */
    public static EmojiCompatCore get() {
        EmojiCompatCore compat = instance;
        if (compat == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return compat;
    }

    public int getLoadState() {
        lock.readLock().lock();
        try {
            return loadState;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Marks the emoji of the whole text; nothing to mark without a loaded font. */
    public CharSequence process(Spannable text) {
        return process(text, 0, text == null ? 0 : text.length(), Integer.MAX_VALUE, 0);
    }

    /** Marks up to maxEmojiCount emoji between start and end; nothing to mark without a font. */
    public CharSequence process(Spannable text, int start, int end, int maxEmojiCount, int replaceStrategy) {
        if (getLoadState() != LOAD_STATE_SUCCEEDED) {
            throw new IllegalStateException("Not initialized yet");
        }
        return text;
    }

    /** What the engine is made with. */
    public abstract static class Config {
        public boolean enabled;
    }

    /** Told when the load of the engine ends. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    /** Tells callbacks how the load ended: state 1 loaded, any other failed. */
    public static final class ListenerDispatcher implements Runnable {
        public final List<InitCallback> callbacks;
        public final int loadState;
        public final Throwable throwable;

        public ListenerDispatcher(List<InitCallback> callbacks, int loadState, Throwable throwable) {
            this.callbacks = new ArrayList<>(callbacks);
            this.loadState = loadState;
            this.throwable = throwable;
        }

        @Override
        public void run() {
            for (InitCallback callback : callbacks) {
                if (loadState == LOAD_STATE_SUCCEEDED) {
                    callback.onInitialized();
                } else {
                    callback.onFailed(throwable);
                }
            }
        }
    }
}
