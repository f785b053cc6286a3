package unnamed;

import com.opera.android.browser.Browser;

/** What the stats need of a tab, taken when the event is built. */
public class TabData {
    public final Tab tab;
    public final int id;
    public final String url;
    public final Browser.BrowsingMode mode;
    /** The render profile of the tab's browser view. */
    public final Browser.RenderProfile type;
    public final boolean active;
    public final boolean background;
    /** Domain visits are recorded for regular tabs only, never for private ones. */
    public final boolean trackVisits;
    /** Exits are counted when the last activated tab is a private one. */
    public final boolean countOnExit;

    public TabData(Tab tab) {
        this(tab, null);
    }

    public TabData(Tab tab, BrowserController browserView) {
        this.tab = tab;
        this.id = tab.getId();
        this.url = tab.getUrl();
        this.mode = tab.getMode();
        this.type = browserView != null ? browserView.getType() : tab.getType();
        this.active = tab.isActive();
        this.background = tab.isBackgroundTab();
        this.trackVisits = mode != Browser.BrowsingMode.Private;
        this.countOnExit = mode == Browser.BrowsingMode.Private;
    }
}
