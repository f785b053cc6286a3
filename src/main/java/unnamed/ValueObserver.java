/*
 * Single-method contract that takes a callback receiving a Boolean result.
 */
package unnamed;

public interface ValueObserver {
    void observe(ResultCallback<Boolean> callback);
}
