package unnamed;

import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle2 {
 /**
  * Starts out holding null. AtomicReference lets threads read and swap the value without locking.
  */
 public AtomicReference<Object> data = new AtomicReference<>();

  /**
   * Lifecycle states, in ascending order.
   */
  public enum State {
    /**
     * isAtLeast compares by declaration order, so inserting or reordering constants changes its
     * results.
     */
    DESTROYED,

    INITIALIZED,

    CREATED,

    STARTED,

    RESUMED;

    /**
     * Compares if this State is greater or equal to the given {@code state}.
     *
     * @param state State to compare with
     * @return true if this State is greater or equal to the given {@code state}
     */
    public boolean isAtLeast(State state) {
      return compareTo(state) >= 0;
    }
  }

  /**
   * Lifecycle events.
   */
  public enum Event {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
  }

  public abstract void observe(LifecycleObserver observer);

}
