package unnamed;

import android.net.Uri;

/**
 * One media file that was shared or received: its media id, name, type and content uri, the
 * direction of the transfer, when it was last changed and its place in the transfer.
 */
public final class MediaRecord {
    public final String id;
    public final String displayName;
    public final String mimeType;
    public final Uri uri;
    public final MediaFileDirection direction;
    public final long dateModified;
    public final int sequence;

    public MediaRecord(String id, String displayName, String mimeType, Uri uri,
                       MediaFileDirection direction, long dateModified, int sequence) {
        this.id = id;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.uri = uri;
        this.direction = direction;
        this.dateModified = dateModified;
        this.sequence = sequence;
    }
}
