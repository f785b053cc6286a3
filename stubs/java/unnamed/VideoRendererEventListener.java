package unnamed;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

/**
 * Stand-in for the video player library's video renderer event listener: what the video renderer
 * reports while it decodes and draws. (VideoRendererListener is the per-frame format listener.)
 */
public interface VideoRendererEventListener {

    void onVideoEnabled(DecoderCounters counters);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(Format format);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    void onVideoDisabled(DecoderCounters counters);
}
