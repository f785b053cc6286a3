package unnamed;

import java.util.concurrent.Callable;

/**
 * Shared callbacks for the reactive helpers: ones that do nothing, the handler for errors that
 * reached a subscriber without an error callback, and a supplier of a fixed value (also as a
 * function that ignores its argument).
 */
public final class Functions {
    public static final CompletableAction EMPTY_ACTION = new EmptyAction();
    public static final EmptyConsumer EMPTY_CONSUMER = new EmptyConsumer();
    public static final ErrorMissingConsumer ON_ERROR_MISSING = new ErrorMissingConsumer();

    private Functions() {
    }

    public static final class EmptyAction implements CompletableAction, Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements Consumer<Object>, ThrowingConsumer<Object> {
        @Override
        public void accept(Object value) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    /**
     * Passes the error, wrapped, to the global handler: the subscriber had no way to take it.
     */
    public static final class ErrorMissingConsumer implements Consumer<Throwable>, ThrowingConsumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            CoroutineBuilders.onError(new ErrorNotImplementedException(error));
        }
    }

    /**
     * Supplies the value it was made with, each time.
     */
    public static final class JustValue<T> implements Callable<T>, ApplyFunction<Object, T> {
        public final T value;

        public JustValue(T value) {
            this.value = value;
        }

        @Override
        public T call() {
            return value;
        }

        @Override
        public T apply(Object ignored) {
            return value;
        }
    }

    /**
     * Supplies a new ArrayList of the given initial capacity on each call.
     */
    public static final class ArrayListSupplier<U> implements Callable<U> {
        public final int capacity;

        public ArrayListSupplier(int capacity) {
            this.capacity = capacity;
        }

        @SuppressWarnings("unchecked")
        @Override
        public U call() {
            return (U) new java.util.ArrayList<Object>(capacity);
        }
    }
}
