/*
 * Defines a media period that is prepared with a callback reporting onPrepared, then exposes its
 * track groups and binds track selections to sample streams. Beside the loading methods it
 * inherits, it reads discontinuities, discards buffer, seeks, and adjusts seek positions using the
 * given ByteRange parameters.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public interface PeriodSource extends LoadingSource {

    interface PeriodCallback extends LoadingCallback<PeriodSource> {

        void onPrepared(PeriodSource source);

    }

    @Override
    boolean isLoading();

    @Override
    long getBufferedPositionUs();

    @Override
    boolean continueLoading(long positionUs);

    @Override
    long getNextLoadPositionUs();

    @Override
    void reevaluateBuffer(long positionUs);

    void prepare(PeriodCallback callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray getTrackGroups();

    long selectTracks(ExtensionItem[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long readDiscontinuity();

    void discardBuffer(long positionUs, boolean toKeyframe);

    long seekToUs(long timeUs);

    long adjustSeekPosition(long timeUs, ByteRange parameters);

}
