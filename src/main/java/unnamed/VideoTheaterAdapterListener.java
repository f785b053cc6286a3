/*
 * Listener for the video theater recycler view that holds the related feed adapter and declares no
 * methods of its own.
 */
package unnamed;

import com.opera.android.startpage.video.views.VideoTheaterRecyclerView;

public class VideoTheaterAdapterListener implements VideoTheaterRecyclerView.Listener  {
    public final RelatedFeedAdapter feedSource;

    public VideoTheaterAdapterListener(VideoTheaterFragment host, RelatedFeedAdapter feedSource) {
        this.feedSource = feedSource;
    }


}
