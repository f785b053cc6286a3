package unnamed;

/**
 * Listens to the top toolbar over a browser view: the start and end of its show and hide
 * animations, its height, and the offset it is scrolled by. Each browser view hands out its own
 * listener (BrowserController.getSecurityInfo, getTrackInfo), and the toolbar's host state calls
 * it while that view is shown.
 */
public interface TrackInfo {

    /** Why the toolbar is shown or hidden. */
    enum TrackInfoEntry {
        /** The active tab navigated. */
        TAB_NAVIGATED,
        /** The toolbar got a new (or no) controller. */
        CONTROLLER_SET,
        OTHER
    }

    void onShowStarted(boolean immediate, int height, TrackInfoEntry source);

    void onHideStarted(boolean immediate, int height);

    void onShown(int height);

    void onHidden(int height);

    void onHeightChanged(int height);

    void onOffsetChanged(int offset);

    /** The bar's height, reported when the host state becomes visible. */
    void setBarHeight(int height);
}
