package unnamed;

import java.net.URLConnection;

/**
 * A file received over a transfer session, as made by {@link SyncJobFactory#create()}: the name,
 * the bytes done and in all, the local path once the file is saved, whether it failed or was
 * cancelled, and the payload id. The id and the key for merging with stored items are the path, so
 * both stay null until the file lands on disk.
 */
public class TimedRequest3 extends ClickableFile implements TaskWorker {
    public final long bytesDone;
    public final long bytesTotal;
    public final boolean failed;
    public final boolean canceled;
    public final long payloadId;
    public final String id;
    public final String extraField;
    /** The MIME type guessed from the name, or null. */
    public final String type;

    public TimedRequest3(String name, long bytesDone, long bytesTotal, String path, boolean failed,
                         boolean canceled, long payloadId, CachedIcon icon) {
        super(name, path, 0L, Long.MAX_VALUE, false, true, null, icon, payloadId);
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.failed = failed;
        this.canceled = canceled;
        this.payloadId = payloadId;
        this.id = path;
        this.extraField = path;
        this.type = name != null ? URLConnection.guessContentTypeFromName(name) : null;
    }

    /** The cancel action applies while the transfer still runs. */
    @Override
    public boolean isClickable() {
        return !failed && !canceled && bytesDone < bytesTotal;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public MediaEntry withSource(CachedIcon cachedIcon) {
        return new TimedRequest3(name, bytesDone, bytesTotal, path, failed, canceled, payloadId, cachedIcon);
    }
}
