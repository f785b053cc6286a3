package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Receives the timed metadata (stream titles, event messages) of the media being played.
 */
public interface VideoStateListener {
    void onMetadata(Metadata metadata);
}
