/*
 * Interface whose nested callback receives load, context-menu and action events.
 */
package unnamed;

public interface LoadObserver {

    interface LoadObserverCallback {
        void onLoad(LoadObserver loadObserver);

        void onContextMenu(int i, ContextMenuData data);

        void onAction(int id, ContextMenuRequest request);
    }
}
