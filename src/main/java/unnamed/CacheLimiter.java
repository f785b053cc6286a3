/*
 * Keeps a list of campaign ids with the time each was recorded, oldest first, and prunes it by age
 * and by count. addAll stamps every item with one clock reading and appends it, then prunes.
 * isDuplicate prunes before comparing ids, so the limits in force at the query decide.
 * onConfigChanged replaces both limits from the config and prunes at once, so a lowered count
 * drops the oldest entries immediately.
 */
package unnamed;

import com.opera.android.ads.config.AdConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Remembers the campaigns of recent ads, at most maxCount of them for validityMillis each, so
 * that an ad of a remembered campaign counts as a duplicate. The limits come from the ad config.
 */
public class CacheLimiter implements AdStore, AdConfigManager.Listener {

    public interface LimitGetter {
        int get(CacheSettings.LimitConfig limits);
    }

    public int maxCount;
    public int validityMillis;
    public final Clock clock;
    public final LimitGetter countGetter;
    public final LimitGetter validityGetter;
    public final AdHistory history = new AdHistory();

    public CacheLimiter(int maxCount, int validityMillis, Clock clock, LimitGetter countGetter, LimitGetter validityGetter) {
        this.maxCount = maxCount;
        this.validityMillis = validityMillis;
        this.clock = clock;
        this.countGetter = countGetter;
        this.validityGetter = validityGetter;
    }

    @Override
    public void onConfigChanged(AdConfig2 config) {
        // Both limits are read through the getters, so the caller decides which config field each
        // one uses.
        maxCount = countGetter.get(config.config.limits);
        validityMillis = validityGetter.get(config.config.limits);
        ensureLoaded();
    }

    /** Drops the entries that are too old or beyond maxCount. */
    public void ensureLoaded() {
        long now = clock.currentTimeMillis();
        Iterator<AdHistory.Entry> it = history.entries.iterator();
        while (it.hasNext()) {
            // An entry exactly validityMillis old is already dropped; with a validity of 1000, an
            // entry recorded at 5000 is gone from 6000 on.
            if (now - it.next().time >= validityMillis) {
                it.remove();
            }
        }
        // A negative maxCount counts as zero, which empties the history; removing index 0 drops
        // the oldest entries first.
        while (history.entries.size() > Math.max(maxCount, 0)) {
            history.entries.remove(0);
        }
    }

    public boolean isDuplicate(ExpiringItem item) {
        ensureLoaded();
        Integer campaignId = item.getCampaignId();
        for (AdHistory.Entry entry : history.entries) {
            // Ids compare by value, not identity, since they are boxed Integers.
            if (entry.campaignId.equals(campaignId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllowed(ExpiringItem item) {
        return !isDuplicate(item);
    }

    public boolean hasDuplicates(List<ExpiringItem> items) {
        for (ExpiringItem item : items) {
            if (isDuplicate(item)) {
                return true;
            }
        }
        return false;
    }

    public void addAll(List<ExpiringItem> items) {
        long now = clock.currentTimeMillis();
        for (ExpiringItem item : items) {
            // Repeated ids within items are each appended, all with the same timestamp.
            history.entries.add(new AdHistory.Entry(item.getCampaignId(), now));
        }
        ensureLoaded();
    }

    public void recordShown(List<ExpiringItem> items) {
        addAll(items);
    }

    /** Campaigns remembered, oldest first. */
    public static class AdHistory {
        public final List<Entry> entries = new ArrayList<>();

        public static class Entry {
            public final Integer campaignId;
            public final long time;

            public Entry(Integer campaignId, long time) {
                this.campaignId = campaignId;
                this.time = time;
            }
        }
    }
}
