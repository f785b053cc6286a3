/*
 * Completes a pending gallery open when run. If menuOpen was set and the presenter is in state 0,
 * it clears the flag and moves the presenter to state 1. It then scrolls to the first page's tab,
 * records whether that page is private, and rebuilds the tab stack from the tab manager under the
 * stack's write lock.
 */
package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.tabui.TabGalleryContainer;

import java.util.Iterator;

public class TabGalleryShowRunnable implements Runnable {
    public final TabGalleryContainer gallery;

    public TabGalleryShowRunnable(TabGalleryContainer gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        // menuOpen is cleared even when the presenter state makes the rest return early.
        if (!gallery.menuOpen) return;
        gallery.menuOpen = false;

        final boolean galleryHidden = gallery.presenter.state == 0;
        if (!galleryHidden) {
            return;
        }

        TabGalleryRenderer renderer = gallery.presenter;
        renderer.updateLayout();
        renderer.state = 1;
        renderer.scrollPending = false;
        renderer.opening = false;
        TabModel tabModel = renderer.tabModel;
        int activeTabIndex = tabModel.indexOfPage(tabModel.getFirstPage());
        renderer.inPrivateMode = tabModel.getFirstPage().getMode()
                == Browser.BrowsingMode.Private;
        renderer.scrollPosition = renderer.getTabOffset(activeTabIndex);
        renderer.tabList.updateScroll(true);

        TabGalleryRenderer.TabStack tabList = renderer.tabList;
        MainThread.checkOrThrow();
        int tabCount = renderer.tabModel.getTabCount();
        // The count and iterator are taken on the main thread before the locked restore uses them.
        Iterator iterator = renderer.tabModel.tabManager.tabs.iterator();
        tabList.runWithWriteLock(() -> tabList.restoreTabs(tabCount, iterator));
        tabList.updateScroll(true);
    }
}
