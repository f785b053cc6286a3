package unnamed;

import android.content.Context;

public class TabModel {
    public final Tab homePage;
    public final TabManager tabs;
    /** The same placeholder page and tab list, under the names the gallery renderer uses. */
    public final Tab privatePlaceholder;
    public final TabManager tabManager;

    public TabModel(Context context, TabGalleryRenderer.Dimensions dimensions) {
        this.tabs = AppContext.getTabManager();
        this.homePage = new BrowserTabStub(context, dimensions);
        this.privatePlaceholder = homePage;
        this.tabManager = tabs;
    }

    public Tab getFirstPage() {
        MainThread.init();
        return this.tabs.currentTab;
    }

    public int getCurrentIndex() {
        MainThread.init();
        return this.tabs.indexOfFirstPrivateTab();
    }

    /**
     * An index equal to the page count returns the home page, one past the last tab. Other indexes
     * go straight to the tab list.
     */
    public Tab getPage(int i) {
        MainThread.init();
        if (i == getPageCount()) {
            return this.homePage;
        }
        return this.tabs.tabs.get(i);
    }

    public int getPageCount() {
        MainThread.init();
        return this.tabs.getTabCount();
    }

    /**
     * Adds one slot when the current index is not below the page count. With 3 tabs and index 3,
     * that gives 4.
     */
    public int getAddablePageCount() {
        MainThread.init();
        int pageCount = getPageCount();
        MainThread.init();
        return getCurrentIndex() < getPageCount() ? pageCount : pageCount + 1;
    }

    /**
     * The home page maps to the page count, matching getPage.
     */
    public int indexOfPage(Tab tab) {
        MainThread.init();
        if (tab == this.homePage) {
            return getPageCount();
        }
        return this.tabs.tabs.indexOf(tab);
    }

    // ---- the names the gallery renderer uses ----

    public Tab getTab(int index) {
        return getPage(index);
    }

    public int indexOf(Tab tab) {
        return indexOfPage(tab);
    }

    public int getTabCount() {
        return getPageCount();
    }

    /** The normal tabs come first; their count is the index of the first private tab. */
    public int getNormalCount() {
        return getCurrentIndex();
    }

    public int getSlotCount() {
        return getAddablePageCount();
    }
}
