/*
 * Identifies a news feed section by its id string; equals and hashCode use only id, so label and
 * the two flags never distinguish sections. Fixed instances cover the cache feed, the main feed
 * and the top news tab. For top-news sections other than the tab, subPage lazily extracts the part
 * of the id after the top_news prefix, or null when the id does not match.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedSection {
    public static final FeedSection FAKE_CACHE = new FeedSection("_fake_cache_", "", true, true);
    /**
     * Same flag values as FAKE_CACHE, but this anonymous subclass reports isFake as true while
     * FAKE_CACHE keeps the base false.
     */
    public static final FeedSection FAKE_MAIN = new FeedSection("_fake_main_", "", true, true) {
        @Override
        public boolean isFake() {
            return true;
        }
    };
    /**
     * Expands to top_news(_)?(.+?)(#sub_page)?; for "top_news_sports#sub_page" the whole id
     * matches and group 2 is "sports", the optional underscore and suffix falling into groups 1
     * and 3.
     */
    public static final Pattern TOP_NEWS_PATTERN = Pattern.compile(String.format("%s(_)?(.+?)(%s)?", "top_news", "#sub_page"));
    public static final FeedSection TOP_NEWS_TAB = new FeedSection("top_news#tab", "", false, true);
    public final LazyValue<String> subPage = new LazyValue<String>() {

        @Override
        public String compute() {
            if (FeedSection.this.isTopNews() && !FeedSection.this.equals(FeedSection.TOP_NEWS_TAB)) {
                Matcher matcher = FeedSection.TOP_NEWS_PATTERN.matcher(FeedSection.this.id);
                // The pattern always has three groups, so the count check passes whenever the id
                // matches; a bare "top_news" fails to match because group 2 needs at least one
                // character.
                if (matcher.matches() && matcher.groupCount() > 2) {
                    return matcher.group(2);
                }
            }
            return null;
        }
    };
    public final boolean pinned;
    public final boolean hasPages;
    public final String id;
    public final String label;

    public FeedSection(String id, String label, boolean hasPages, boolean pinned) {
        this.id = id;
        this.label = label;
        this.hasPages = hasPages;
        this.pinned = pinned;
    }

    public static boolean isCityId(String id) {
        return id.startsWith("city_");
    }

    public boolean isCity() {
        return isCityId(this.id);
    }

    public boolean isFake() {
        return false;
    }

    /** Only the fixed sections (the top news tab and the fake ones) are made with pinned set. */
    public boolean isPinned() {
        return this.pinned;
    }

    /** The offline cache feed asks for no related articles ahead. */
    public boolean isRelatedPreloadDisabled() {
        return FAKE_CACHE.equals(this);
    }

    public boolean isTopNews() {
        return this.id.startsWith("top_news");
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FeedSection)) {
            return false;
        }
        return this.id.equals(((FeedSection) other).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
