package unnamed;

import android.support.v4.media.MediaMetadataCompat;

/**
 * A track of the audio library's queue: its media id and its metadata, which the player updates
 * (the duration, once known).
 */
public class QueueEntry {
    public final String mediaId;
    public MediaMetadataCompat metadata;

    public QueueEntry(String mediaId, MediaMetadataCompat metadata) {
        this.mediaId = mediaId;
        this.metadata = metadata;
    }
}
