/*
 * Callback interface that is handed a TabsState each time an event is delivered to it.
 */
package unnamed;

public interface EventListener3 {
    void onEvent(TabsState tabsState);
}
