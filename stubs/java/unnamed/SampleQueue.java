package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.ArrayDeque;

/**
 * Stand-in for the video player library's sample queue: the samples a period has loaded for one
 * track, with the DRM session and format they are read with.
 */
public class SampleQueue {
    public final ArrayDeque<Object> samples = new ArrayDeque<>();
    public DrmSession currentDrmSession;
    public Format downstreamFormat;

    /** Drops every queued sample. */
    public void discardToEnd() {
        samples.clear();
    }
}
