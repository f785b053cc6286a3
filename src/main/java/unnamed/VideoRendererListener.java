/*
 * A callback for a change of video input format, carrying two timestamps and both format objects.
 */
package unnamed;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

public interface VideoRendererListener {
    void onVideoInputFormatChanged(long presentationTime, long releaseTime, Format format, MediaFormat mediaFormat);
}
