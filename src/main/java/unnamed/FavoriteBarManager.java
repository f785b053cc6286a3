/*
 * Keeps the favorite items for a notification bar and refreshes that notification as favorites
 * change. Favorite events flow through queueRefresh to favoriteModel.reload, whose onLoaded
 * callback replaces the list and calls scheduleRefresh. scheduleRefresh may enqueue a periodic
 * worker and then calls refreshFavorites, which loads icon bitmaps and then runs FavoritesLoader.
 * The loading and pendingRefresh flags ensure only one refresh runs at a time and at most one
 * follows it. refreshed tracks whether a refresh has completed since the last cancel, and listener
 * hears true or false accordingly.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.notifications.favoritebar.FavoritesBarRefreshWorker;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavoriteBarManager implements FavoriteManager.Listener, ThumbnailLoader.ThumbnailListener {
    /**
     * Created by the first getInstance call.
     */
    public static FavoriteBarManager instance;
    /**
     * Latest list from onLoaded; refreshFavorites treats an empty list as nothing to show.
     */
    public final List<ThumbnailLoader.BaseThumbnailItem> favorites;
    public final ThumbnailLoader favoriteModel;
    public final SharedPreferences prefs;
    public RefreshListener listener;
    /**
     * True from the start of refreshFavorites until onDone runs, which blocks overlapping
     * refreshes.
     */
    public boolean loading;
    /**
     * Set when a change arrives while loading; onDone then runs refreshFavorites once more.
     */
    public boolean pendingRefresh;
    /**
     * True after a refresh completes and false after cancelNotification. It lets unforced
     * scheduling return early, and lets an empty list cancel only a notification that is showing.
     */
    public boolean refreshed;

    public interface RefreshListener {
        void onResult(boolean refreshed);
    }

    public static FavoriteBarManager getInstance() {
        if (FavoriteBarManager.instance == null) {
            FavoriteBarManager.instance = new FavoriteBarManager();
        }
        return FavoriteBarManager.instance;
    }

    public FavoriteBarManager() {
        this.prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.FAVORITES_BAR.prefName, Context.MODE_PRIVATE);
        this.favorites = new ArrayList(5);
        (this.favoriteModel = new ThumbnailLoader(5)).listener = this;
        // Registration waits for FeatureFlags2; no favorite events or initial load happen before
        // then.
        FeatureFlags2.runWhenReady(this::registerFavoriteListener, 32768);
    }

    public void registerFavoriteListener() {
        // The initial reload leads to onLoaded, which forces a refresh.
        this.favoriteModel.reload();
        FavoriteManager.getInstance().listeners.add(this);
    }

    @Override
    public void onLoaded(final List<ThumbnailLoader.BaseThumbnailItem> list) {
        this.favorites.clear();
        this.favorites.addAll(list);
        // During a refresh the new list only marks a pending refresh. Otherwise a forced refresh
        // runs without enqueueing periodic work.
        if (this.loading) {
            this.pendingRefresh = true;
        }
        else {
            this.scheduleRefresh(AppContext.context, true, false);
        }
    }

    @Override
    public void onFavoriteAdded(final FavoriteItem favoriteItem) {
        // Any addition triggers a reload; removals, moves and updates do so only when they touch
        // an item already in the bar.
        this.queueRefresh();
    }

    @Override
    public void onFavoriteRemoved(final FavoriteItem favoriteItem) {
        if (this.containsItem(this.favorites, favoriteItem)) {
            this.queueRefresh();
        }
    }

    @Override
    public void onFavoriteMoved(final FavoriteItem favoriteItem, final long n, final int n2, final long n3, final int n4) {
        if (this.containsItem(this.favorites, favoriteItem) || this.containsItem(this.favorites, favoriteItem)) {
            this.queueRefresh();
        }
    }

    @Override
    public void onFavoriteUpdated(final FavoriteItem favoriteItem) {
        if (this.containsItem(this.favorites, favoriteItem)) {
            this.queueRefresh();
        }
    }

    /**
     * Unforced: once a refresh has completed this returns early. Otherwise it enqueues the
     * periodic worker and refreshes.
     */
    public static void requestRefresh(Context context) {
        final FavoriteBarManager instance = getInstance();
        instance.scheduleRefresh(context, false, true);
    }

    public void scheduleRefresh(final Context context, final boolean force, final boolean schedulePeriodic) {
        // With the feature or the bar preference off, the worker and notification are cancelled
        // whatever force is.
        if (!(NotificationHelper.isFeatureEnabled() && this.isNotificationBarEnabled())) {
            WorkManager.getInstance(AppContext.context).cancelUniqueWork("FavoriteBarRefreshWorker");
            this.cancelNotification(context);
            return;
        }
        if (this.refreshed && !force) {
            return;
        }
        if (schedulePeriodic) {
            // Periodic refresh every 30 minutes, only on unmetered networks
            final Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED);
            final PeriodicWorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(FavoritesBarRefreshWorker.class, 30L, TimeUnit.MINUTES);
            periodicWorkRequestBuilder.setConstraints(constraintsBuilder.build());
            final PeriodicWorkRequest periodicWorkRequest = periodicWorkRequestBuilder.build();
            ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
            // KEEP leaves an already enqueued job of this name unchanged, so repeated calls don't
            // reset its schedule.
            WorkManager.getInstance(AppContext.context).enqueueUniquePeriodicWork("FavoriteBarRefreshWorker", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
        }
        this.refreshFavorites(context);
    }

    public boolean isNotificationBarEnabled() {
        // Defaults to enabled when the preference was never written.
        return this.prefs.getBoolean("notification_bar_enabled", true);
    }

    public final void refreshFavorites(final Context context) {
        MainThread.init();
        // A call made during a refresh is dropped here; queueRefresh and onLoaded record
        // pendingRefresh instead.
        if (this.loading) {
            return;
        }
        this.loading = true;
        // With nothing to show, the notification is cancelled only if a refresh had completed, and
        // loading is released at once.
        if (this.favorites.isEmpty()) {
            if (this.refreshed) {
                this.cancelNotification(context);
            }
            this.loading = false;
            return;
        }
        final FavoritesLoader loader = new FavoritesLoader(context, this.favorites);
        // Runs when FavoritesLoader finishes. It marks refreshed, reports true, clears loading,
        // then runs at most one queued refresh. loading must be cleared first, or the rerun would
        // return immediately.
        final ResultCallback<Void> onDone = v -> {
            refreshed = true;
            final RefreshListener listener = this.listener;
            if (listener != null) {
                listener.onResult(true);
            }
            this.loading = false;
            if (this.pendingRefresh) {
                this.pendingRefresh = false;
                this.refreshFavorites(context);
            }
        };
        final Context appContext = AppContext.context;
        final int iconSize = appContext.getResources().getDimensionPixelSize(R.dimen.favorite_bar_icon_size);
        final List<ThumbnailLoader.BaseThumbnailItem> items = loader.items;
        final ResultCallback<List> onIconsLoaded = icons -> loader.load(appContext, onDone, icons);
        // Icons are loaded on the default executor at favorite_bar_icon_size pixels, and the
        // result feeds loader.load, which finishes with onDone.
        TaskRunner3.executeOnDefaultSafely(new BitmapLoadTask(appContext, iconSize, items, onIconsLoaded), new List[]{items});
    }

    public final void cancelNotification(final Context context) {
        MainThread.init();
        // Retrieve the NotificationManager
        final NotificationManager systemService = (NotificationManager) context.getSystemService("notification");
        // Without a NotificationManager, neither refreshed nor the listener changes.
        if (systemService == null) {
            return;
        }
        // Cancel the favorites bar notification
        systemService.cancel(1338);
        this.refreshed = false;
        final RefreshListener listener = this.listener;
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public final void queueRefresh() {
        if (this.loading) {
            this.pendingRefresh = true;
        } else {
            this.favoriteModel.reload();
        }
    }

    /**
     * A container stands for the ids of the items collectVisible returns for it; a plain item
     * stands for its own id. Only ThumbnailItem entries are compared, so other item kinds never
     * match.
     */
    public final boolean containsItem(final List<ThumbnailLoader.BaseThumbnailItem> list, final FavoriteItem favoriteItem) {
        final List arrayList = new ArrayList<>();
        if (favoriteItem instanceof FavoriteContainer) {
            final Iterator iterator = Collections.unmodifiableList(AppContext.getFavoriteManager().collectVisible((FavoriteContainer) favoriteItem, Integer.MAX_VALUE)).iterator();
            while (iterator.hasNext()) {
                arrayList.add(((FavoriteItem) iterator.next()).getId());
            }
        } else {
            arrayList.add(favoriteItem.getId());
        }
        final Iterator<ThumbnailLoader.BaseThumbnailItem> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            final ThumbnailLoader.BaseThumbnailItem f = iterator2.next();
            if (f instanceof ThumbnailLoader.ThumbnailItem && arrayList.contains(((ThumbnailLoader.ThumbnailItem) f).id)) {
                return true;
            }
        }
        return false;
    }
}
