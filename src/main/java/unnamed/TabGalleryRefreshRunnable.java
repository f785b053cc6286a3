/*
 * When the tab gallery renderer is in state 1 or 2 and its inPrivateMode flag is off, sets the
 * flag and scrolls to the tab at the index of the model's first page.
 */
package unnamed;

import com.opera.android.tabui.TabGalleryController;

public class TabGalleryRefreshRunnable implements Runnable {

    public final TabGalleryController tabGallery;

    public TabGalleryRefreshRunnable(final TabGalleryController tabGallery) {
        this.tabGallery = tabGallery;
    }

    @Override
    public void run() {
        final int state = tabGallery.renderer.state;
        final boolean tabGalleryOrAnimating = state == 2 || state == 1;
        if (tabGalleryOrAnimating) {
            if (!tabGallery.renderer.inPrivateMode) {
                // Because the flag is set before scrolling, a second run skips the scroll while
                // the flag stays set.
                tabGallery.renderer.inPrivateMode = true;
                TabModel model = tabGallery.renderer.tabModel;
                tabGallery.renderer.scrollToTab(model.indexOf(model.getFirstPage()));
            }
        }
    }
}
