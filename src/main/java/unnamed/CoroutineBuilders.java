package unnamed;

import android.content.ComponentCallbacks;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Shared static helpers of the reactive streams, the coroutines and the collections code: error
 * routing, request accounting, argument checks and small collection and stream utilities.
 */
public final class CoroutineBuilders {

    private CoroutineBuilders() {
    }

    // ---- errors

    /**
     * Rethrows the errors that no code should swallow (virtual machine errors, thread death and
     * linkage errors); any other error returns normally.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** Same as {@link #throwIfFatal}. */
    public static void propagateFatal(Throwable t) {
        throwIfFatal(t);
    }

    /**
     * Takes an error that has no subscriber left to go to: it is printed and handed to the
     * current thread's uncaught exception handler.
     */
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    /** Same as {@link #onError}. */
    public static void reportError(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void reportUndeliverable(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void onUndeliverableError(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void onUndeliverable(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void onErrorDropped(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void onUnhandledError(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void reportFailure(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void logError(Throwable error) {
        onError(error);
    }

    /** Same as {@link #onError}. */
    public static void handleException(Throwable error) {
        onError(error);
    }

    // ---- jobs

    /** A new supervisor job under {@code parent} (none if null); {@code flags} marks defaulted arguments. */
    public static SupervisorJob createSupervisorJob(Job parent, int flags) {
        return new EmptyJob.Supervisor(parent);
    }

    /** Runs the block and returns how long it took, in milliseconds. */
    public static double measureDuration(Function0<?> block) {
        long start = System.nanoTime();
        block.invoke();
        return (System.nanoTime() - start) / 1000000.0;
    }

    /**
     * A module whose declaration has run on it. Bit 1 of {@code defaults} stands for strictMode
     * left out, bit 2 for lenient left out; either then takes false.
     */
    public static RequestConfig createModule(boolean strictMode, boolean lenient, Function1 declaration, int defaults) {
        if ((defaults & 1) != 0) {
            strictMode = false;
        }
        if ((defaults & 2) != 0) {
            lenient = false;
        }
        RequestConfig module = new RequestConfig(strictMode, lenient);
        declaration.invoke(module);
        return module;
    }

    /** The started dependency container; components have no container of their own. */
    public static KoinCore getKoin(ComponentCallbacks component) {
        return GlobalKoinContext.app.koin;
    }

    /** The owner's view model of that class, made from its definition in the container once. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T getViewModel(LifecycleOwner owner, KClass<?> clazz, Qualifier qualifier, Function0<?> parameters) {
        ObservableFormat scope = GlobalKoinContext.app.koin.rootScope;
        Function0<?> params = parameters == null ? null : parameters::invoke;
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <V extends ViewModel> V create(Class<V> modelClass) {
                return scope.get(clazz, qualifier, params);
            }
        };
        return (T) new ViewModelProvider((ViewModelStoreOwner) owner, factory).get((Class<ViewModel>) JvmClassMappingKt.getJavaClass(clazz));
    }

    /** A value made by {@code initializer} on first use, once, under a lock. */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<>(initializer);
    }

    public static final class SynchronizedLazy<T> implements Lazy<T> {
        private static final Object UNSET = new Object();
        private Function0<? extends T> initializer;
        private volatile Object value = UNSET;

        public SynchronizedLazy(Function0<? extends T> initializer) {
            this.initializer = initializer;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T getValue() {
            Object v = value;
            if (v != UNSET) {
                return (T) v;
            }
            synchronized (this) {
                if (value == UNSET) {
                    value = initializer.invoke();
                    initializer = null;
                }
                return (T) value;
            }
        }

        @Override
        public boolean isInitialized() {
            return value != UNSET;
        }

        @Override
        public String toString() {
            return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
        }
    }

    // ---- schedulers

    /** Calls the given scheduler factory; its result must not be null. */
    public static Scheduler initScheduler(java.util.concurrent.Callable<Scheduler> defaultScheduler) {
        try {
            return Preconditions3.requireNonNull(defaultScheduler.call(), "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    // ---- disposables

    /** A new disposable that holds nothing; it only remembers whether it was disposed. */
    public static Disposable emptyDisposable() {
        return new DisposableRef(() -> {
        });
    }

    // ---- request accounting of the reactive streams

    /** {@code a + b}, or Long.MAX_VALUE when the sum overflows. */
    public static long addCapped(long a, long b) {
        long u = a + b;
        return u < 0L ? Long.MAX_VALUE : u;
    }

    /**
     * Adds {@code n} to the requested amount, which stays at Long.MAX_VALUE (unbounded) once
     * there; returns the amount before.
     */
    public static long add(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            if (requested.compareAndSet(r, addCapped(r, n))) {
                return r;
            }
        }
    }

    /** Same as {@link #add}. */
    public static long addRequested(AtomicLong requested, long n) {
        return add(requested, n);
    }

    /** Same as {@link #add}. */
    public static long addRequest(AtomicLong requested, long n) {
        return add(requested, n);
    }

    /**
     * Takes {@code n} emitted items off the requested amount and returns what is left; an
     * unbounded amount stays unbounded. Producing more than was requested is reported and leaves
     * 0.
     */
    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0L) {
                onError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    // ---- checks

    /** Throws IllegalArgumentException for a null object. */
    public static void notNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    /** Throws IllegalArgumentException for a null or empty string. */
    public static void notEmpty(String string) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    // ---- system properties

    /**
     * The int value of a system property, or {@code defaultValue} when it is not set. A value
     * that is no number or lies outside min..max throws IllegalStateException.
     */
    public static int readSystemProperty(String name, int defaultValue, int min, int max) {
        String value;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException(
                    "System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range "
                    + min + ".." + max + ", but is '" + parsed + "'");
        }
        return (int) parsed;
    }

    /** Same as {@link #readSystemProperty}. */
    public static int readIntProperty(String name, int defaultValue, int min, int max) {
        return readSystemProperty(name, defaultValue, min, max);
    }

    /** Runs delayed blocks for dispatchers that can't delay themselves; made on first use. */
    private static java.util.concurrent.ScheduledExecutorService delayExecutor;

    /**
     * Runs the block on the shared delay thread after the given time; disposing the handle
     * cancels it if it hasn't started.
     */
    public static synchronized Disposable2 runAfterDelay(long timeMillis, Runnable block, CoroutineContext context) {
        if (delayExecutor == null) {
            delayExecutor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "delay");
                thread.setDaemon(true);
                return thread;
            });
        }
        java.util.concurrent.Future<?> future = delayExecutor.schedule(block, Math.max(0L, timeMillis),
                java.util.concurrent.TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }

    // ---- objects and classes

    /** The identity hash code of the object in hex, as used in toString of many classes. */
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /** Same as {@link #hexAddress}. */
    public static String getHexAddress(Object obj) {
        return hexAddress(obj);
    }

    /** The simple name of the object's class. */
    public static String classSimpleName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    // ---- text

    /** Lower case (in the root locale) and trimmed. */
    public static String normalize(String input) {
        return input != null ? input.toLowerCase(Locale.ROOT).trim() : "";
    }

    // ---- arrays and collections

    /** A fixed-size list over the elements; the shared empty list for none. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    // ---- streams

    /** Copies the rest of {@code in} to {@code out}; returns the number of bytes copied. */
    public static long copyStream(InputStream in, OutputStream out, int bufferSize) throws IOException {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    /** A map of the pairs' first to second values, in the pairs' order; a later pair wins. */
    public static <K, V> java.util.Map<K, V> mapOf(Result2<? extends K, ? extends V>[] pairs) {
        java.util.LinkedHashMap<K, V> map = new java.util.LinkedHashMap<>();
        for (Result2<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
