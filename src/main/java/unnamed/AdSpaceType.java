/*
 * Lists the ad placements, each with a numeric priority, a ResultCode category and whether it sits
 * in a feed. priorityComparator orders the placements by priority, and fromName looks one up by
 * its name, ignoring case.
 */
package unnamed;

import java.util.Comparator;

public enum AdSpaceType {

    PREMIUM(0, false, ResultCode.CODE_0),

    MAIN_FEED(1, true, ResultCode.CODE_1),

    OTHER_FEED(2, true, ResultCode.CODE_2),

    READER_MODE_TOP(3, false, ResultCode.CODE_4),

    READER_MODE_BOTTOM(4, false, ResultCode.CODE_5),

    INTERSTITIAL(5, false, ResultCode.CODE_6),

    VIDEO_DETAIL_FEED(6, true, ResultCode.CODE_3),

    FREE_MUSIC_FEED(7, true, ResultCode.CODE_7),

    READER_MODE_INTERSTITIAL(8, false, ResultCode.CODE_8),

    VIDEO_FEED(9, true, ResultCode.CODE_9);

    public final int priority;

    public final ResultCode category;

    public final boolean isFeed;

    public final String label = this.name();

    AdSpaceType(int priority, boolean isFeed, ResultCode category) {
        this.priority = priority;
        this.category = category;
        this.isFeed = isFeed;
    }

    /**
     * Sorts in ascending order, so PREMIUM with priority 0 comes first and VIDEO_FEED with
     * priority 9 comes last.
     */
    public static Comparator<AdSpaceType> priorityComparator() {
        return (AdSpaceType a, AdSpaceType b) -> Integer.compare(a.priority, b.priority);
    }

    /**
     * Returns null when no constant matches, so "main_feed" finds MAIN_FEED; a null label throws
     * NullPointerException.
     */
    public static AdSpaceType fromName(String label) {
        AdSpaceType result = null;
        for (AdSpaceType adSpaceType : values()) {
            if (label.compareToIgnoreCase(adSpaceType.label) == 0) {
                result = adSpaceType;
                break;
            }
        }
        return result;
    }

}
