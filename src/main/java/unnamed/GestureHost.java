package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the tab gallery with the tabs' screenshots: the tab list owns one, the gallery renderer
 * listens to it while it is open. A refresh asks the tabs for their thumbnails and hands each
 * picture that arrives to the listener; scheduleRefresh folds the requests made in one pass of
 * the main loop into one refresh of all tabs.
 */
public class GestureHost {

    public interface GestureHostListener {
        void updateTabBitmap(Tab tab, CachedBitmap bitmap, CachedBitmap fadebitmap);
    }

    public final TabManager tabManager;
    public GestureHostListener listener;
    public Runnable pendingTask;

    public GestureHost(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    public void scheduleRefresh() {
        if (pendingTask == null) {
            pendingTask = new ClearAndRefreshTask(this);
            MainThread.post(pendingTask);
        }
    }

    /** Asks all tabs (or only the current one) for their thumbnails; nothing without a listener. */
    public void refresh(boolean allTabs) {
        if (listener == null) {
            return;
        }
        List<Tab> tabs = new ArrayList<>();
        if (allTabs) {
            tabs.addAll(tabManager.tabs);
        } else if (tabManager.currentTab != null) {
            tabs.add(tabManager.currentTab);
        }
        for (final Tab tab : tabs) {
            TabThumbnail thumbnail = tab.getThumbnail();
            if (thumbnail == null) {
                continue;
            }
            thumbnail.requestBitmap(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    GestureHostListener current = listener;
                    if (current != null && result != null) {
                        current.updateTabBitmap(tab, (CachedBitmap) result, null);
                    }
                }
            });
        }
    }
}
