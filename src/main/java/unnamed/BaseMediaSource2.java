/*
 * Runs child media sources on behalf of a composite source and relays their events as its own.
 * prepareChildSource registers a child in mediaSourceHolders together with its source-info
 * listener and a ChildEventForwarder, subscribes the forwarder on handler, then prepares the
 * child, so handler must be set beforehand. onEnabled, onDisabled,
 * maybeThrowSourceInfoRefreshError and releaseSourceInternal apply the same operation to every
 * registered holder, and release also empties the map. Each ChildEventForwarder rewrites the
 * window index and media period id of a child event and resends it through a dispatcher built on
 * the parent's listeners.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base class for {@link MediaSource4}s with children.
 *
 * @param <T> The type of the information needed to distinguish between children.
 */
public abstract class BaseMediaSource2<T> extends BaseMediaSource {

    /**
     * Keyed by child id, but prepareChildSource always uses the null key, so each call adds or
     * replaces that single entry.
     */
    public final HashMap<T, MediaSourceHolder> mediaSourceHolders = new HashMap<>();
    /**
     * Must be non-null before prepareChildSource runs, because the child's event listener is
     * registered on it.
     */
    public Handler handler;
    /**
     * Passed to each child's prepareSource call.
     */
    public TransferListener2 transferListener;

    /**
     * Returns the {@link MediaSource4.MediaPeriodId} for a child media period identified by its
     * {@code mediaPeriodId}.
     *
     * <p>Override if the child {@link Timeline2} is derived from the timeline of the complete source
     * and hence uses a different {@link MediaSource4.MediaPeriodId}. The MediaPeriodId of the parent can then be
     * derived from the child's one.
     *
     * @param id The (child) identifier of the child media source.
     * @param mediaPeriodId The media period id of the child media source.
     * @return The derived media period id of the parent. The default implementation returns the given
     *     {@code mediaPeriodId}.
     */
    public @Nullable MediaSource4.MediaPeriodId getMediaPeriodId(
            T id, MediaSource4.MediaPeriodId mediaPeriodId) {
        // Returning null makes ChildEventForwarder drop the child event instead of forwarding it.
        return mediaPeriodId;
    }

    /** Called when the source info of a child source has been refreshed. */
    public abstract void onChildSourceInfoRefreshed(
            T id, MediaSource4 mediaSource, Timeline2 timeline);

    /**
     * Adds a child source to the composite source. The child is registered under a {@code null}
     * key, so only one child can be prepared at a time.
     *
     * @param id Not used for registration.
     * @param mediaSource The child {@link MediaSource4}.
     */
    public final void prepareChildSource(final T id, final MediaSource4 mediaSource) {
        // A second prepare fails here until releaseSourceInternal has cleared the map.
        Assertions.checkArgument(!mediaSourceHolders.containsKey(null));
        MediaSource4.SourceInfoListener sourceListener =
                (mediaSource1, timeline) -> onChildSourceInfoRefreshed(null, mediaSource1, timeline);
        ChildEventForwarder eventListener = new ChildEventForwarder(null);
        // The holder keeps these exact instances so that later enableSource, disableSource and
        // releaseSource calls pass the same source-info listener that prepareSource received, and
        // removeEventListener gets the same forwarder.
        mediaSourceHolders.put(null, new MediaSourceHolder(mediaSource, sourceListener, eventListener));
        Assertions.checkNotNull(handler);
        mediaSource.addEventListener(handler, eventListener);
        mediaSource.prepareSource(sourceListener, transferListener);
        // When this source is not enabled, the child is disabled through disableSource right
        // after preparing.
        if (!isEnabled()) {
            mediaSource.disableSource(sourceListener);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // Any child's refresh error propagates to the caller, and the first one thrown ends the
        // loop.
        for (MediaSourceHolder mediaSourceAndListener : mediaSourceHolders.values()) {
            mediaSourceAndListener.mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public void onDisabled() {
        for (MediaSourceHolder mediaSourceAndListener : mediaSourceHolders.values()) {
            mediaSourceAndListener.mediaSource.disableSource(mediaSourceAndListener.sourceInfoListener);
        }
    }

    @Override
    public void onEnabled() {
        for (MediaSourceHolder mediaSourceAndListener : mediaSourceHolders.values()) {
            mediaSourceAndListener.mediaSource.enableSource(mediaSourceAndListener.sourceInfoListener);
        }
    }

    @Override
    public void releaseSourceInternal() {
        for (MediaSourceHolder mediaSourceAndListener : mediaSourceHolders.values()) {
            // Each child is released with its own listener and its forwarder is unsubscribed, so a
            // released child's events no longer reach the parent's listeners.
            mediaSourceAndListener.mediaSource.releaseSource(mediaSourceAndListener.sourceInfoListener);
            mediaSourceAndListener.mediaSource.removeEventListener(
                    mediaSourceAndListener.eventListener);
        }
        // Clearing the map lets prepareChildSource register a new child afterwards.
        mediaSourceHolders.clear();
    }

    /**
     * Bundles a child with the two listeners created for it, so that lifecycle calls and release
     * can reach all three together.
     */
    public static final class MediaSourceHolder {

        public final MediaSource4 mediaSource;
        public final MediaSource4.SourceInfoListener sourceInfoListener;
        public final MediaSourceEventListener eventListener;

        public MediaSourceHolder(
                MediaSource4 mediaSource,
                MediaSource4.SourceInfoListener sourceInfoListener,
                MediaSourceEventListener eventListener) {
            this.mediaSource = mediaSource;
            this.sourceInfoListener = sourceInfoListener;
            this.eventListener = eventListener;
        }
    }

    /**
     * Receives events from one child and republishes them through mediaEventDispatcher, whose
     * window index and media period id are replaced to match each incoming event.
     */
    public final class ChildEventForwarder implements MediaSourceEventListener {

        public final T id;

        public MediaSourceEventListener.EventDispatcher mediaEventDispatcher;

        public ChildEventForwarder(T id) {
            // Starts from a dispatcher created for a null media period id;
            // maybeUpdateMediaPeriodId replaces it whenever an event's window or period differs.
            mediaEventDispatcher = createEventDispatcher(null);
            this.id = id;
        }

        /**
         * Returns false to drop an event whose child period id maps to null, while a null child id
         * stays null and passes. The dispatcher is rebuilt only on change: two loads in window 2
         * for the same period reuse one dispatcher, and a following load in window 3 gets a new
         * one built on the parent's listenerAndHandlers with a time offset of 0.
         */
        public final boolean maybeUpdateMediaPeriodId(
                int windowIndex, @Nullable MediaSource4.MediaPeriodId childMediaPeriodId) {
            MediaSource4.MediaPeriodId mediaPeriodId = null;
            if (childMediaPeriodId != null) {
                mediaPeriodId = getMediaPeriodId(id, childMediaPeriodId);
                if (mediaPeriodId == null) {
                    return false;
                }
            }
            // Util.areEqual compares the ids null-safely, so two null period ids also count as
            // equal.
            if (mediaEventDispatcher.windowIndex == windowIndex
                    && Util.areEqual(mediaEventDispatcher.mediaPeriodId, mediaPeriodId)) {
                return true;
            }
            mediaEventDispatcher =
                    new MediaSourceEventListener.EventDispatcher(
                            BaseMediaSource2.this.eventDispatcher.listenerAndHandlers, windowIndex, mediaPeriodId, 0L);
            return true;
        }

        public final MediaSourceEventListener.MediaLoadData maybeUpdateMediaLoadData(
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
            MediaSourceEventListener.MediaLoadData newMediaLoadData = mediaLoadData;
            // Child media times are used unchanged.
            long mediaStartTimeMs = mediaLoadData.mediaStartTimeMs;
            long mediaEndTimeMs = mediaLoadData.mediaEndTimeMs;
            if (mediaStartTimeMs != mediaLoadData.mediaStartTimeMs
                    || mediaEndTimeMs != mediaLoadData.mediaEndTimeMs) {
                newMediaLoadData =
                        new MediaLoadData(
                                mediaLoadData.dataType,
                                mediaLoadData.trackType,
                                mediaLoadData.trackFormat,
                                mediaLoadData.trackSelectionReason,
                                mediaLoadData.trackSelectionData,
                                mediaStartTimeMs,
                                mediaEndTimeMs);
            }
            return newMediaLoadData;
        }

        @Override
        public void onMediaPeriodCreated(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                // Period-level events need a parent period id, so a creation event that arrives
                // with a null child id fails this check.
                Assertions.checkNotNull(mediaEventDispatcher.mediaPeriodId);
                mediaEventDispatcher.mediaPeriodCreated();
            }
        }

        @Override
        public void onMediaPeriodReleased(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                Assertions.checkNotNull(mediaEventDispatcher.mediaPeriodId);
                mediaEventDispatcher.mediaPeriodReleased();
            }
        }

        @Override
        public void onLoadStarted(
                int windowIndex,
                @Nullable MediaSource4.MediaPeriodId mediaPeriodId,
                LoadEventInfo loadEventData,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                // Load events may carry a null period id; they are then forwarded with a null id
                // in the dispatcher rather than dropped.
                mediaEventDispatcher.loadStarted(loadEventData, maybeUpdateMediaLoadData(mediaLoadData));
            }
        }

        @Override
        public void onLoadCompleted(
                int windowIndex,
                @Nullable MediaSource4.MediaPeriodId mediaPeriodId,
                LoadEventInfo loadEventData,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                mediaEventDispatcher.loadCompleted(loadEventData, maybeUpdateMediaLoadData(mediaLoadData));
            }
        }

        @Override
        public void onLoadCanceled(
                int windowIndex,
                @Nullable MediaSource4.MediaPeriodId mediaPeriodId,
                LoadEventInfo loadEventData,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                mediaEventDispatcher.loadCanceled(loadEventData, maybeUpdateMediaLoadData(mediaLoadData));
            }
        }

        @Override
        public void onLoadError(
                int windowIndex,
                @Nullable MediaSource4.MediaPeriodId mediaPeriodId,
                LoadEventInfo loadEventData,
                MediaSourceEventListener.MediaLoadData mediaLoadData,
                IOException error,
                boolean wasCanceled) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                // The error and the cancellation flag pass through unchanged; only the period id
                // and the load data go through the mapping.
                mediaEventDispatcher.loadError(
                        loadEventData, maybeUpdateMediaLoadData(mediaLoadData), error, wasCanceled);
            }
        }

        @Override
        public void onReadingStarted(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                mediaEventDispatcher.readingStarted();
            }
        }

        @Override
        public void onDownstreamFormatChanged(
                int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            if (maybeUpdateMediaPeriodId(windowIndex, mediaPeriodId)) {
                mediaEventDispatcher.downstreamFormatChanged(maybeUpdateMediaLoadData(mediaLoadData));
            }
        }
    }
}
