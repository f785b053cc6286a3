/*
 * When run, and only while the container view is still playing, switches its player to a related
 * media item from the start and shows a toast with that item's title.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.recommendations.views.NewsVideoContainerView;
import com.opera.mini.pro.R;

public class AutoPlayNextRunnable implements Runnable {
    public final NewsVideoContainerView view;
    public final MediaItem item;

    public AutoPlayNextRunnable(NewsVideoContainerView newsVideoContainerView, MediaItem mediaItem) {
        this.view = newsVideoContainerView;
        this.item = mediaItem;
    }

    @Override
    public void run() {
        if (NewsVideoContainerView.isPlaying(this.view)) {
            this.view.player.savePosition(this.item.itemId, 0);
            view.videoId = this.item.itemId;
            // Uses the view's own fragment manager when one is set, else the one from its context,
            // which must then be an Activity3 or the cast fails.
            FragmentManager rm = view.resourceManager != null 
                ? view.resourceManager 
                : ((Activity3) view.getContext()).getSupportFragmentManager();
            ViewGroup container = this.view.getContainer();
            // Passes 0 as the start position and the view's internalListener for player callbacks.
            this.view.player.configure(this.view.videoId, 0, container.getContext(), 
                container, rm, this.view.internalListener);
            Toast.makeText(this.view.getContext(), 
                this.view.getResources().getString(R.string.video_auto_play_next_related_toast, 
                this.item.title), 0).show();
        }
    }
}
