package unnamed;

/**
 * A file sent over a transfer session, as made by {@link ReceivedFile#create()}: the name, the uri
 * it is read from, the bytes in all and done, whether it failed or was cancelled, and the payload
 * id.
 */
public class SentFileItem extends ClickableFile implements TaskWorker {
    public final long bytesTotal;
    public final long bytesDone;
    public final boolean failed;
    public final boolean canceled;
    public final long payloadId;

    public SentFileItem(String name, String uri, long bytesTotal, long bytesDone, boolean failed,
                        boolean canceled, long payloadId, CachedIcon icon) {
        super(name, uri, 0L, Long.MAX_VALUE, false, false, null, icon, payloadId);
        this.bytesTotal = bytesTotal;
        this.bytesDone = bytesDone;
        this.failed = failed;
        this.canceled = canceled;
        this.payloadId = payloadId;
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
        return new SentFileItem(name, path, bytesTotal, bytesDone, failed, canceled, payloadId, cachedIcon);
    }
}
