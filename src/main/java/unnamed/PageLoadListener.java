package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Merges one page of loaded requests into the pager state and ignores loads that were superseded.
 */
public class PageLoadListener implements ContentLoader.LoadCallback<AbstractRequest> {
    public final ConfigKey pager;
    public final ConfigKey.LoadMode appendMode;

    public PageLoadListener(ConfigKey pagerData, ConfigKey.LoadMode appendMode) {
        pager = pagerData;
        this.appendMode = appendMode;
    }

    @Override
    public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> items) {
        if (loader != pager.pending || pager.state == null) {
            // ignore results of a load that is no longer pending
            return;
        }
        // Cleared first so a second callback from the same loader is dropped by the check above.
        pager.pending = null;

        List<AbstractRequest> current = pager.state.snapshot();
        List<AbstractRequest> filtered = new ArrayList<>(items.size());
        for (AbstractRequest request : items) {
            // Drops items already shown and duplicates within this batch; with 3 incoming where 1
            // is already shown, 2 are added.
            if (!current.contains(request) && !filtered.contains(request)) filtered.add(request);
        }

        if (filtered.isEmpty()) {
            // this means incoming items are either empty or duplicates
            pager.loadCount++;
        } else if (appendMode == ConfigKey.LoadMode.PrependMore) {
            pager.state.prepend(filtered);
        } else {
            pager.state.append(filtered);
        }
        if (!items.isEmpty()) {
            // -1 means no page loaded yet, so the first non-empty load gives page 0.
            if (pager.pageIndex == -1) {
                pager.pageIndex = 0;
            } else {
                pager.pageIndex += 1;
            }
        }
        boolean newItems = !filtered.isEmpty();
        // Up to two empty loads in a row only notify without finishing; the third, or any load
        // with new items, finishes the state and resets the counter.
        if (filtered.isEmpty() && pager.loadCount <= 2) {
            pager.notifyChanged(EnumSet.of(LoadFlag.NO_FAILURE));
        } else {
            pager.loadCount = 0;
            pager.state.finish(newItems, true);
            if (newItems) {
                pager.notifyChanged(null);
            }
        }
    }

    @Override
    public void onLoadError(BaseNewsRequest loader) {
        if (loader != pager.pending || pager.state == null) {
            // ignore errors of a load that is no longer pending
            return;
        }
        // A failed load discards everything loaded so far, and the sections that asked for it are told.
        pager.reset();
        pager.state.clear();
        pager.state.fail();
    }
}
