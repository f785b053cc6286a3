package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The news feed's server-side feature settings: the thresholds for counting an article as read,
 * the feedback reasons offered for "not interested" and "report" by category, and the switches of
 * the optional features.
 */
public class ChannelInfo {
    /** How far (percent) an article must be scrolled to count as read; null when unset. */
    public final Integer start;
    /** How long (seconds) an article must stay open to count as read; null when unset. */
    public final Integer end;
    public final Map<String, List<ContentItem>> notInterestedReasons;
    public final Map<String, List<ContentItem>> reportReasons;
    public final boolean localPushEnabled;
    public final boolean nativePushEnabled;
    public final boolean commentsEnabled;
    public final boolean videoTheaterEnabled;
    public final boolean newsBarEnabled;
    public final boolean instaClipsEnabled;

    public ChannelInfo(Integer durationThreshold, Integer percentThreshold,
                       Map<String, List<ContentItem>> notInterestedReasons,
                       Map<String, List<ContentItem>> reportReasons,
                       boolean localPushEnabled, boolean nativePushEnabled, boolean commentsEnabled,
                       boolean videoTheaterEnabled, boolean newsBarEnabled,
                       boolean instaClipsEnabled) {
        this.start = percentThreshold;
        this.end = durationThreshold;
        this.notInterestedReasons = notInterestedReasons;
        this.reportReasons = reportReasons;
        this.localPushEnabled = localPushEnabled;
        this.nativePushEnabled = nativePushEnabled;
        this.commentsEnabled = commentsEnabled;
        this.videoTheaterEnabled = videoTheaterEnabled;
        this.newsBarEnabled = newsBarEnabled;
        this.instaClipsEnabled = instaClipsEnabled;
    }
}
