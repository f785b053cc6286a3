package unnamed;

/**
 * Follows a value of a source for as long as it is attached: onResult gets each new value, and
 * onInvalidated tells that the value is gone (the listener asks again if it still wants one).
 */
public interface LifecycleListener<T> {

    default void onResult(Object value) {
    }

    default void onInvalidated() {
    }
}
