/*
 * Callback that receives an event together with an int.
 */
package unnamed;

public interface EventCallback {
    void onEvent(Event event, int i);
}
