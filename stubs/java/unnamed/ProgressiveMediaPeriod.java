/*
 * Stores its constructor arguments but reads only the listener; prepare calls that listener and
 * then the callback at once, on the caller's thread, where the library's period reports only after
 * its loader has read the stream.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

/**
 * Stand-in for the video player library's progressive media period. It loads nothing: preparing
 * reports an unknown duration to the listener and exposes no tracks, and the period ends at once.
 */
public final class ProgressiveMediaPeriod implements PeriodSource {

    /** Hears the duration and seekability the period found in its stream. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    /** Runs the period's loads; released with the period. */
    public static final class Loader {
        public boolean released;

        /**
         * The callback argument is ignored and never run, unlike the library's Loader, which runs
         * a given release callback on its load thread once loading has stopped.
         */
        public void release(Object callback) {
            released = true;
        }
    }

    public final Uri uri;
    public final DataSource6 dataSource;
    public final Object[] extractors;
    public final DrmSessionManager<?> drmSessionManager;
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final Listener listener;
    public final Allocator allocator;
    public final String customCacheKey;
    public final int continueLoadingIntervalBytes;
    public final Loader loader = new Loader();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SampleQueue[] sampleQueues = new SampleQueue[0];
    public PeriodCallback callback;
    public boolean prepared;
    public boolean released;

    public ProgressiveMediaPeriod(Uri uri, DataSource6 dataSource, Object[] extractors, DrmSessionManager<?> drmSessionManager,
                                  LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
                                  Listener listener, Allocator allocator, String customCacheKey, int continueLoadingIntervalBytes) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractors = extractors;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
        this.continueLoadingIntervalBytes = continueLoadingIntervalBytes;
    }

    @Override
    public void prepare(PeriodCallback callback, long positionUs) {
        this.callback = callback;
        prepared = true;
        listener.onSourceInfoRefreshed(TimeConversions.TIME_UNSET, false, false);
        callback.onPrepared(this);
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return TrackGroupArray.EMPTY;
    }

    @Override
    public long selectTracks(ExtensionItem[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                             boolean[] streamResetFlags, long positionUs) {
        return positionUs;
    }

    @Override
    public long readDiscontinuity() {
        return TimeConversions.TIME_UNSET;
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
    }

    @Override
    public long seekToUs(long timeUs) {
        return timeUs;
    }

    @Override
    public long adjustSeekPosition(long timeUs, ByteRange parameters) {
        return timeUs;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /** Long.MIN_VALUE: the period has reached the end of its (empty) stream. */
    @Override
    public long getBufferedPositionUs() {
        return Long.MIN_VALUE;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return false;
    }

    @Override
    public long getNextLoadPositionUs() {
        return Long.MIN_VALUE;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
    }
}
