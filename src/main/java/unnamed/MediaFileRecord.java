package unnamed;

import android.net.Uri;

/**
 * One row of the file sharing history: a file that was received or sent, where it lies, how much
 * of it went over the wire and when. Rows with the same timestamp keep their relative order.
 */
public class MediaFileRecord {
    public final String absolutePath;
    public final long fileSize;
    /** Bytes transferred so far; null while nothing is known about the transfer. */
    public final Long exchangedBytes;
    public final Uri fileUri;
    public final MediaFileDirection type;
    public final long timestamp;
    public final int relativeOrder;

    public MediaFileRecord(String absolutePath, long fileSize, Long exchangedBytes, Uri fileUri,
            MediaFileDirection type, long timestamp, int relativeOrder) {
        this.absolutePath = absolutePath;
        this.fileSize = fileSize;
        this.exchangedBytes = exchangedBytes;
        this.fileUri = fileUri;
        this.type = type;
        this.timestamp = timestamp;
        this.relativeOrder = relativeOrder;
    }
}
