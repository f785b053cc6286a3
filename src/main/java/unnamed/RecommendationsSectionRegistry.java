/*
 * Keeps weak references to recommendation sections by name and key, and lets callers look one up,
 * pause all of them or resume all of them; sections that have been collected are skipped rather
 * than removed. findSection hands back a section only while it is alive, not destroyed and
 * registered with an equal key. resumeAll clears each section's paused flag and runs reloadItems
 * for those marked pendingInit. Beside these, the class holds weakly referenced view maps, an
 * optional monitor, a threshold reader with fixed fallbacks and a static helper that starts a
 * read-more load.
 */
package unnamed;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.recommendations.RecommendationsSection;
import com.opera.android.recommendations.monitoring.ReadMoreEvent;
import com.opera.android.utilities.ProcessInfoProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class RecommendationsSectionRegistry {
    /**
     * Reads start and end from the repository's channelInfo on every call, so a replaced
     * channelInfo takes effect at once; each getter falls back to its fixed value (50 for start,
     * 30 for end) when channelInfo or that field is null.
     */
    public static class ThresholdSettings implements Range2 {
        public final ContentRepository settings = ContentRepository.getInstance();

        @Override
        public int getStart() {
            ChannelInfo info = this.settings.channelInfo;
            if (info != null) {
                Integer num = info.start;
                if (num != null) {
                    return num.intValue();
                }
            }
            return 50;
        }

        @Override
        public int getEnd() {
            ChannelInfo info = this.settings.channelInfo;
            if (info != null) {
                Integer num = info.end;
                if (num != null) {
                    return num.intValue();
                }
            }
            return 30;
        }
    }

    /**
     * The section is held weakly, so an entry does not keep its section alive; the stored key is
     * what findSection compares against.
     */
    public static class SectionEntry {
        public final Object key;
        public final WeakReference<ChildSource> sectionRef;

        public SectionEntry(ChildSource articleSection, Object key) {
            this.sectionRef = new WeakReference(articleSection);
            this.key = key;
        }
    }

    /**
     * Created only in the browser process; in any other process it is null, so every use must
     * check it.
     */
    public final RecommendationsMonitor monitor = ProcessInfoProvider.isBrowserProcess() ? new RecommendationsMonitor() : null;

    /**
     * Items are weak keys, so an entry can vanish once its item is no longer referenced elsewhere.
     */
    public WeakHashMap<BaseMediaItem, ItemMonitor> bindings = new WeakHashMap();

    public final Map<FeedSection, WeakReference<ArticleStateFeedHandler>> articleViews = new HashMap();

    public final Map<Category, WeakReference<NewsView>> newsViews = new HashMap();

    public final HashMap<String, SectionEntry> sectionsByKey = new HashMap();

    public final Map<FeedSection, WeakReference<NewsLikeStateFeedHandler>> sectionViews = new HashMap();

    /**
     * Null unless every check passes: an entry exists under name, its weak reference is not
     * cleared, the referent is a RecommendationsSection, it is not destroyed and key equals the
     * stored key. key must be non-null, since equals is called on it.
     */
    public final RecommendationsSection findSection(String name, Object key) {
        SectionEntry sectionEntry = this.sectionsByKey.get(name);
        Object source = sectionEntry == null ? null : sectionEntry.sectionRef.get();
        if (source == null) {
            return null;
        }
        if (!(source instanceof RecommendationsSection)) {
            return null;
        }
        RecommendationsSection recommendationsSection = (RecommendationsSection) source;
        if (!recommendationsSection.destroyed && key.equals(sectionEntry.key)) {
            return recommendationsSection;
        }
        return null;
    }

    /** Keeps the section, weakly, under name, with the key that findSection matches. */
    public void register(String name, RecommendationsSection section, Object key) {
        // A second registration under the same name replaces the earlier entry.
        this.sectionsByKey.put(name, new SectionEntry(section, key));
    }

    /**
     * pendingInit is cleared before reloadItems is called, so a deferred load runs once and not
     * again on the next resume. Entries whose section has been collected are passed over.
     */
    public void resumeAll() {
        for (SectionEntry sectionEntry : this.sectionsByKey.values()) {
            ChildSource source = sectionEntry.sectionRef.get();
            if (source instanceof RecommendationsSection) {
                RecommendationsSection section = (RecommendationsSection) source;
                section.paused = false;
                if (section.pendingInit) {
                    section.pendingInit = false;
                    section.reloadItems();
                }
            }
        }
    }

    /**
     * Only the flag is set; entries whose section has been collected are skipped and remain in the
     * map.
     */
    public void suspendAll() {
        for (SectionEntry sectionEntry : this.sectionsByKey.values()) {
            ChildSource source = sectionEntry.sectionRef.get();
            if (source instanceof RecommendationsSection) {
                ((RecommendationsSection) source).paused = true;
            }
        }
    }

    /**
     * Static and independent of any registry state: cancels the section's scheduled refresh,
     * queues a load that reports to the callback, then posts a ReadMoreEvent and activates the
     * DISCOVER_READ_MORE feature in FeatureTracker.
     */
    public static void trackReadMore(RecommendationsSection recommendationsSection, ResultCallback readMoreFetchResultCallback) {
        recommendationsSection.cancelScheduledRefresh();
        recommendationsSection.fetchQueue.enqueueLoad(readMoreFetchResultCallback);
        EventBus.post(new ReadMoreEvent());
        FeatureTracker.INSTANCE.activate(com.opera.android.analytics.FeatureTracker.Feature2.DISCOVER_READ_MORE);
    }
}
