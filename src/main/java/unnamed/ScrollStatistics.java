/*
 * Three boolean queries about screen-view logging: availability, manual logging, automatic
 * reporting.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Deepest position scrolled to per news category, since the last flush. */
public final class ScrollStatistics implements Observer<Result2<DiscoverItemBase, Integer>> {
    public final Set<DiscoverItemBase> scrolledCategories = new LinkedHashSet<>();
    public final Map<DiscoverItemBase, Integer> scrollCounts = new HashMap<>();

    @Override
    public void onChanged(Result2<DiscoverItemBase, Integer> position) {
        Integer count = scrollCounts.get(position.first);
        scrolledCategories.add(position.first);
        // The category is still recorded when its position is not larger; positions 7 then 3 leave
        // 7 stored.
        if (count == null || count < position.second) {
            scrollCounts.put(position.first, position.second);
        }
    }
}
