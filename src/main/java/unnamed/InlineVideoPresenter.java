/*
 * Shows a video card in the news feed and ties it to a shared VideoPlayer. It loads the player
 * into the card's container and forwards player events to the overlay and optional listeners. It
 * also picks a layout mode from orientation and card data, caching that mode while this card's
 * video plays. After fullscreen ends, an orientation change posts a check that detaches the view
 * if the card is not playing. A weakly held callback keeps the publisher's following flag in sync.
 */
package unnamed;

import android.content.res.Configuration;
import android.net.Uri;

import com.opera.android.recommendations.views.NewsVideoContainerView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

import unnamed.Activity2.LoadRequest;
import unnamed.PlayerHandle.ErrorCause;
import unnamed.VideoPlayer.PlayerState;
import unnamed.VideoPlayer.StateListener;

public class InlineVideoPresenter extends BaseMediaPresenter {

    /**
     * The view type and five modes are ids taken in turn from NotificationHelper.nextId when the
     * class loads; code here only compares them for equality.
     */
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public static final int LANDSCAPE_INLINE = NotificationHelper.nextId();
    public static final int PORTRAIT_INLINE = NotificationHelper.nextId();
    public static final int PORTRAIT_ALT = NotificationHelper.nextId();
    public static final int PORTRAIT_EXTERNAL = NotificationHelper.nextId();
    public static final int LANDSCAPE_EXTERNAL = NotificationHelper.nextId();

    public final VideoCard mediaItem;
    public final VideoPlayer player;
    public final AdProvider adProvider;
    /**
     * Null until set elsewhere. While null, attachPlayer and play do nothing and detachPlayer
     * skips the release.
     */
    public NewsVideoContainerView videoContainer;
    /**
     * Set once this presenter has asked the container to load the player; cleared on release or
     * play.
     */
    public boolean isAttached;
    public InlineOverlay overlay;
    /**
     * Chooses between configuring the player in place and opening the video fragment in play.
     */
    public boolean fullscreen;
    public ResultCallback<Boolean> playingState;
    public StateListener externalListener;
    public BooleanCallback visibilityListener;
    public LoadRequest pendingRequest;
    public final Activity2 loader;

    /**
     * Each event goes to the external listener first, if any, then to the overlay, which the
     * constructor always sets.
     */
    public final StateListener playerListener = new StateListener() {
        @Override
        public void onFullscreenChanged(int fd, boolean fullscreen) {
            // Only leaving fullscreen triggers the orientation recheck.
            if (!fullscreen) {
                refreshIfModeChanged();
            }
            StateListener listener = externalListener;
            if (listener != null) {
                listener.onFullscreenChanged(fd, fullscreen);
            }
            overlay.onFullscreenChanged(fd, fullscreen);
        }

        @Override
        public void onStateChanged(int fd, PlayerState state, ErrorCause snapshot) {
            // Receives true only for PLAYING; every other state reports false.
            ResultCallback<Boolean> callback = playingState;
            if (callback != null) {
                callback.onResult(state == PlayerState.PLAYING);
            }
            StateListener listener = externalListener;
            if (listener != null) {
                listener.onStateChanged(fd, state, snapshot);
            }
            overlay.onStateChanged(fd, state, snapshot);
        }

        @Override
        public void onPositionReported(int fd) {
            StateListener listener = externalListener;
            if (listener != null) {
                listener.onPositionReported(fd);
            }
            overlay.onPositionReported(fd);
        }
    };
    /**
     * Runs later on the main thread. It detaches when the cached mode is stale and this card is
     * not playing.
     */
    public final Runnable orientationChecker = new Runnable() {
        @Override
        public void run() {
            if (cachedMode != getOrientationMode() && !isCurrentlyPlaying()) {
                detachFromParent();
            }
        }
    };
    /**
     * Selects the external modes and makes the item's own uri and title take precedence.
     */
    public final boolean useUri;
    public int cachedMode = PORTRAIT_INLINE;
    /**
     * Held weakly, so registering it as a listener does not keep this presenter alive.
     */
    public final WeakItemsCallback weakCallback = new WeakItemsCallback(this);


    public InlineVideoPresenter(NewsFeedController controller, VideoCard item,
                                PresenterFactory presenterFactory, VideoPlayer player,
                                Activity2 loader, ViewListener listener, AdProvider adProvider,
                                AppConfig appConfig, boolean useUri) {
        super(VIEW_TYPE, controller, item, presenterFactory, listener, null);
        this.mediaItem = item;
        this.player = player;
        this.loader = loader;
        this.adProvider = adProvider;
        overlay = new InlineOverlay(controller, item, appConfig);
        this.useUri = useUri;
    }

    public boolean isLiveStream() {
        // Bit 0 of displayMode marks a live stream; for example, 3 is live and 2 is not.
        return (mediaItem.displayMode & 1) != 0;
    }

    /**
     * With useUri, a non-null item uri wins. Otherwise the card's logoUrl is used, or null when
     * there is no card info.
     */
    public String getSourceUrl() {
        String url = null;
        if (useUri) {
            Uri uri = mediaItem.uri;
            if (uri != null)
                return uri.toString();
        }
        CardInfo cardInfo = mediaItem.cardInfo;
        if (cardInfo != null)
            url = cardInfo.logoUrl;
        return url;
    }

    public final int getOrientationMode() {
        boolean landscape = AppContext.context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Example: not useUri, portrait, verticalHint 2 gives PORTRAIT_ALT; landscape with useUri
        // gives LANDSCAPE_EXTERNAL.
        return useUri ? (landscape ? LANDSCAPE_EXTERNAL : PORTRAIT_EXTERNAL) :
                landscape ? LANDSCAPE_INLINE :
                        (mediaItem.verticalHint == 0 ? PORTRAIT_INLINE : PORTRAIT_ALT);
    }

    /**
     * True only if the shared player is attached and currently holds this item's id.
     */
    public final boolean isCurrentlyPlaying() {
        return player.isPlayerAttached() && mediaItem.itemId.equals(player.videoId);
    }

    public final void refreshIfModeChanged() {
        if (view != null && cachedMode != getOrientationMode()) {
            // Removing first leaves at most one pending check however often this runs.
            MainThread.mainHandler.removeCallbacks(orientationChecker);
            MainThread.post(orientationChecker);
        }
    }

    public void attachPlayer(boolean autoPlay) {
        if (videoContainer == null)
            return;
        // Does nothing if the player is already attached. autoPlay false passes 1, true passes 0.
        if (!player.isPlayerAttached()) {
            isAttached = true;
            videoContainer.load(player, mediaItem.itemId, !autoPlay ? 1 : 0,
                    playerListener, adProvider);
        }
    }

    public void detachPlayer() {
        // Cancels a queued load so it cannot finish after detaching.
        if (pendingRequest != null) {
            loader.removeRequest(pendingRequest);
            pendingRequest = null;
        }
        if (isAttached && videoContainer != null) {
            // The container is released only while the player is detached, but the flag is cleared
            // in both cases.
            if (!player.isPlayerAttached())
                videoContainer.release();
            isAttached = false;
        }
    }

    @Override
    public String getImageUrl(int width, int height) {
        // Size arguments are ignored. The first thumbnail is returned, so an empty list throws.
        return mediaItem.thumbnailUris.get(0).toString();
    }

    @Override
    public int getCurrentMode() {
        // While playing, the mode stays frozen so the layout doesn't switch mid-playback.
        if (isCurrentlyPlaying())
            return cachedMode;
        return cachedMode = getOrientationMode();
    }

    @Override
    public void release() {
        detachPlayer();
        super.release();
    }

    @Override
    public void unregisterListeners() {
        // Releases the container only if the player is detached, then drops the item from both
        // tracker lists.
        if (videoContainer != null) {
            if (!player.isPlayerAttached()) {
                videoContainer.release();
                isAttached = false;
            }
        }
        FeedItemLists tracker = controller.itemTracker;
        tracker.removeItem(tracker.primaryItems, item);
        tracker.removeItem(tracker.secondaryItems, item);
    }

    @Override
    public String getTitle() {
        String title = null;
        if (useUri) {
            String s = mediaItem.title;
            if (s != null)
                return s;
        }
        CardInfo cardInfo = mediaItem.cardInfo;
        if (cardInfo != null)
            title = cardInfo.name;
        return title;
    }

    @Override
    public void play() {
        if (videoContainer == null)
            return;
        // Cleared before playing, because playback no longer goes through attachPlayer's load.
        isAttached = false;
        // Fullscreen reuses the player here. Otherwise any loader is dismissed and the video
        // fragment opens with a callback.
        if (fullscreen) {
            player.configure(mediaItem.itemId, 0, videoContainer.getContext(), null, null, playerListener);
        } else {
            if (loader != null)
                loader.dismiss();
            controller.showVideoFragment(mediaItem, new OpenVideoCallback(this));
        }
        // The click is reported on both paths.
        controller.onArticleClicked(mediaItem);
    }

    public static class WeakItemsCallback implements ItemsChangeListener {
        public final WeakReference<InlineVideoPresenter> owner;

        /**
         * Private, so the only instance comes from this presenter's own field.
         */
        private WeakItemsCallback(InlineVideoPresenter inlinevideopresenter) {
            owner = new WeakReference<>(inlinevideopresenter);
        }

        @Override
        public void onItemsChanged(Set<CardInfo> set) {
            InlineVideoPresenter presenter = owner.get();
            if (null == presenter)
                return;
            {
                CardInfo cardInfo = presenter.mediaItem.cardInfo;
                if (cardInfo != null) {
                    boolean following = false;
                    Iterator iterator = set.iterator();
                    // Linear scan with equals; following becomes true on the first matching entry,
                    // and an empty set gives false.
                    do {
                        if (!iterator.hasNext())
                            break;
                        if (cardInfo.equals((CardInfo) iterator.next())) {
                            following = true;
                            break;
                        }
                    } while (true);
                    // The listener is told before the card's extras are updated.
                    if (presenter.visibilityListener != null)
                        presenter.visibilityListener.onResult(following);
                    cardInfo.extras.following = following;
                }
            }
        }
    }
}
