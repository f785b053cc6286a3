/*
 * Loads a list of free music tracks through ListLoaderBase and supplies the view holders that show
 * them. The constructor wraps the repository and the download manager, builds a view factory that
 * handles only the track view type, and subscribes to repository changes. Each change sets the
 * state to LOADING and reloads the list. The subscription stays live until deactivate disposes it,
 * so deactivate has to run to stop further reloads.
 */
package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadManager;
import com.opera.android.freemusic.statistics.FreeMusicStatsEvent;
import com.opera.mini.pro.R;

import java.util.concurrent.Executor;

public class FreeMusicAdapter extends ListLoaderBase<TrackListItem> {
    /**
     * Builds a FreeMusicTrackViewHolder for TrackListItem.VIEW_TYPE and returns null for every
     * other view type.
     */
    public final ItemProvider viewFactory;
    public Disposable subscription;

    public FreeMusicAdapter(DispatcherProvider schedulerProvider, Executor executor,
                                 DownloadManager downloadManager, ConnectivityMonitor connectivity,
                                 PermissionManager permissionManager,
                                 TrackRepository repository,
                                 MyersDiff.ItemCallback<TrackListItem> listener) {
        super(schedulerProvider.main(), executor, new TrackRepositoryWrapper(repository),  listener);
        // One wrapper is created per adapter and shared by every track view holder the factory
        // builds.
        DownloadManagerWrapper manager = new DownloadManagerWrapper(downloadManager, connectivity);
        this.viewFactory = (parent, viewType) -> {
            if (viewType == TrackListItem.VIEW_TYPE) {
                View itemView = StringUtils.inflate(parent, R.layout.free_music_song_item_view, parent, false);
                return new FreeMusicTrackViewHolder(itemView, schedulerProvider, manager,
                        connectivity, permissionManager);
            } else {
                return null;
            }
        };

        subscription = repository.changes()
                .subscribe((t) -> {
                    // The state is set to LOADING before reload, so observers see loading while
                    // the list is fetched again.
                    this.setState(ControllerMode.LOADING);
                    this.reload();
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return viewFactory;
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        // Only the vertical primary factory exists, so callers must not ask for a secondary one.
        throw new UnsupportedOperationException("Horizontal views are not supported by the Free Music section.");
    }

    @Override
    public void trackTabOpened() {
        EventBus.post(new FreeMusicStatsEvent(FreeMusicStatsEvent.EventType.TAB_OPENED));
    }

    @Override
    public void deactivate() {
        super.deactivate();
        if (subscription != null) {
            subscription.dispose();
        }
    }


}
