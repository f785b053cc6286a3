/*
 * A media source for one URI that builds a new ProgressiveMediaPeriod, with a fresh data source
 * and fresh extractors, on each createPeriod call and tears it down in releasePeriod. It keeps the
 * timeline's duration and its seekable and live flags; prepareSourceInternal publishes them once.
 * onSourceInfoRefreshed, reached through the period listener, publishes a new SinglePeriodTimeline
 * only when one of those values changes. The DRM session manager is prepared together with the
 * source and released with it.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class ProgressiveMediaSource extends BaseMediaSource implements ProgressiveMediaPeriod.Listener {
    public final String customCacheKey;
    public final DataSource6.Factory dataSourceFactory;
    public final DrmSessionManager<?> drmSessionManager;
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final int continueLoadingIntervalBytes;
    public final ExtractorsFactory extractorsFactory;
    public boolean timelineIsSeekable;
    public boolean timelineIsLive;
    public long timelineDurationUs;
    public TransferListener2 transferListener;
    public final Object tag;
    public final Uri uri;

    public ProgressiveMediaSource(Uri uri, DataSource6.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                  DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, String customCacheKey,
                                  int continueLoadingIntervalBytes, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.customCacheKey = customCacheKey;
        this.continueLoadingIntervalBytes = continueLoadingIntervalBytes;
        // Starts as the same value that onSourceInfoRefreshed treats as "keep the current
        // duration".
        this.timelineDurationUs = -9223372036854775807L;
        this.tag = tag;
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
    }

    @Override
    public PeriodSource createPeriod(MediaSource4.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        DataSource6 dataSource = this.dataSourceFactory.createDataSource();
        // The listener is only set in prepareSourceInternal, so periods created before that get
        // none.
        if (this.transferListener != null) {
            dataSource.addTransferListener(this.transferListener);
        }
        return new ProgressiveMediaPeriod(this.uri, dataSource, this.extractorsFactory.createExtractors(), this.drmSessionManager, this.loadErrorHandlingPolicy,
                createEventDispatcher(id), this, allocator, this.customCacheKey, this.continueLoadingIntervalBytes);
    }

    @Override
    public void releasePeriod(PeriodSource mediaPeriod) {
        ProgressiveMediaPeriod period = (ProgressiveMediaPeriod) mediaPeriod;
        // Sample queues are drained only when the period was prepared; the loader, handler and
        // callback are released in either case.
        if (period.prepared) {
            for (SampleQueue sampleQueue : period.sampleQueues) {
                sampleQueue.discardToEnd();
                DrmSession drmSession = sampleQueue.currentDrmSession;
                // Each queue's DRM session is released and its format cleared, so the queue keeps
                // no reference to a released session.
                if (drmSession != null) {
                    drmSession.release();
                    sampleQueue.currentDrmSession = null;
                    sampleQueue.downstreamFormat = null;
                }
            }
        }
        period.loader.release(period);
        // Dropping every pending message keeps queued work from reaching the period after it is
        // released.
        period.handler.removeCallbacksAndMessages(null);
        period.callback = null;
        period.released = true;
        period.eventDispatcher.mediaPeriodReleased();
    }

    @Override
    public void prepareSourceInternal(TransferListener2 mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        this.drmSessionManager.prepare();
        notifySourceInfoRefreshed(this.timelineDurationUs, this.timelineIsSeekable, this.timelineIsLive);
    }

    @Override
    public void releaseSourceInternal() {
        this.drmSessionManager.release();
    }

    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        // E.g. with 5,000,000 us stored, an incoming sentinel compares as 5,000,000, so only a
        // change in a flag republishes.
        if (durationUs == -9223372036854775807L) {
            durationUs = this.timelineDurationUs;
        }
        if (this.timelineDurationUs != durationUs || this.timelineIsSeekable != isSeekable || this.timelineIsLive != isLive) {
            notifySourceInfoRefreshed(durationUs, isSeekable, isLive);
        }
    }

    public final void notifySourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        this.timelineDurationUs = durationUs;
        this.timelineIsSeekable = isSeekable;
        this.timelineIsLive = isLive;
        // Window and period get the same duration with offset 0, and the timeline is built from
        // the fields just stored.
        refreshSourceInfo(new SinglePeriodTimeline(-9223372036854775807L, -9223372036854775807L, this.timelineDurationUs, this.timelineDurationUs, 0, 0, this.timelineIsSeekable, false, this.timelineIsLive, null, this.tag));
    }
}
