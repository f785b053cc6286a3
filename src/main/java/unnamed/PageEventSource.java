/*
 * Holds no state and cannot be instantiated; it only groups the Listener callbacks, each of which
 * receives the tab concerned.
 */
package unnamed;

/** Page events of a browser tab. */
public final class PageEventSource {
    private PageEventSource() {
    }

    public interface Listener {
        void onStart(BrowserTab tab);

        void onPageShown(BrowserTab page);

        void onStop(BrowserTab tab);

        void onPageHidden(BrowserTab page);
    }
}
