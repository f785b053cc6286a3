package unnamed;

import java.util.Arrays;

public abstract class DiscoverItemBase {
    public final FeedSection section;
    public final KeyValue sourceInfo;
    public final boolean topNews;
    /** The top-news item is the main page of the feed. */
    public final boolean isMainPage;

    public DiscoverItemBase(FeedSection section, KeyValue sourceInfo, boolean topNews) {
        this.section = section;
        this.sourceInfo = sourceInfo;
        this.topNews = topNews;
        this.isMainPage = topNews;
    }

    public abstract String getName();

    public abstract String getSource();

    public boolean isVisible() {
        return true;
    }

    public boolean isRefreshable() {
        return true;
    }

    public final String getKey() {
        // Every top-news item shares the key "topnews", whatever its name.
        return topNews ? "topnews" : getName();
    }

    /** The id of the item's page, which is its key. */
    public String getId() {
        return getKey();
    }

    /** The title shown for the item's page: its source label. */
    public String getTitle() {
        return getSource();
    }

    /** The id that news category filters match: the item's key. */
    public String getCategoryId() {
        return getKey();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoverItemBase)) {
            return false;
        }
        DiscoverItemBase parentNeedsChildren = (DiscoverItemBase) o;
        // topNews is compared only through the key.
        return getKey().equals(parentNeedsChildren.getKey()) &&
                section.equals(parentNeedsChildren.section) &&
                sourceInfo.equals(parentNeedsChildren.sourceInfo);
    }

    public boolean isSameFeed(DiscoverItemBase item) {
        // Unlike equals, this ignores sourceInfo. A null item is never the same feed.
        return item != null && getKey().equals(item.getKey()) && section == item.section;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getKey(), section, sourceInfo});
    }

    public enum FeedSection {
        Discover,
        Newsfeed,
        FreeMusic;
    }
}
