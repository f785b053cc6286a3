/*
 * Callbacks a screen uses to reach its router, dismiss everything and refresh.
 */
package unnamed;

public interface ScreenCallbacks {

    StoreOwner getRouter();

    void dismissAll();

    void refresh();

}
