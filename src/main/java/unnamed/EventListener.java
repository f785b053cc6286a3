/*
 * Single-method callback that receives a BackAction event.
 */
package unnamed;

public interface EventListener {
    void onEvent(BackAction event);
}
