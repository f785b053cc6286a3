package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

/** Holds a list of formats and one track output per format. */
public final class TrackHolder {

    public final List<Format> formats;
    public final TrackOutput[] outputs;

    public TrackHolder(List<Format> formats) {
        this.formats = formats;
        // One output slot per format, at the same index. All slots start null.
        outputs = new TrackOutput[formats.size()];
    }
}
