package unnamed;

import android.view.View;

/**
 * A video row of the video theater: the feed's inline video holder on the theater's layout. Its
 * videos play in place (the presenter configures the player) rather than opening another page.
 */
public class TheaterVideoViewHolder extends VideoFeedViewHolder {
    public TheaterVideoViewHolder(View itemView, ItemMaskTracker tracker,
                                  ViewHolderBase.ItemClickListener clickListener,
                                  VideoPlayer.StateListener listener, PublisherLoadCallback callback) {
        super(itemView, listener, tracker, clickListener, false, false, true, true);
    }
}
