package unnamed;

import java.util.List;

/**
 * Sends the clip report of a ClipDetailFragment with the reasons picked in the report sheet and
 * the playback numbers gathered when the sheet was opened.
 */
public final class ClipReportListener implements ItemsListener {
    public final ClipDetailFragment fragment;
    public final long timeOnPage;
    public final long totalKeyframesDuration;
    public final long videoWatchDuration;
    public final String behavior;
    public final String videoBehavior;

    public ClipReportListener(ClipDetailFragment fragment, long timeOnPage, long totalKeyframesDuration,
                              long videoWatchDuration, String behavior, String videoBehavior) {
        this.fragment = fragment;
        this.timeOnPage = timeOnPage;
        this.totalKeyframesDuration = totalKeyframesDuration;
        this.videoWatchDuration = videoWatchDuration;
        this.behavior = behavior;
        this.videoBehavior = videoBehavior;
    }

    @Override
    public void onItemsReady(List<ContentItem> items) {
        fragment.reportClip(timeOnPage, totalKeyframesDuration, videoWatchDuration, behavior, videoBehavior, items);
    }
}
