package unnamed;

/**
 * A file entry whose row can show an action button: clickId is the id handed to the click listener
 * (a transfer's payload id), and isClickable() says whether the action applies right now.
 */
public abstract class ClickableFile extends FileMediaItem {
    public final Long clickId;

    public ClickableFile(String type, String path, long timestamp, long expiryTime, boolean hidden,
                         boolean local, Long parentId, CachedIcon icons, Long clickId) {
        super(type, path, timestamp, expiryTime, hidden, local, parentId, icons);
        this.clickId = clickId;
    }

    public abstract boolean isClickable();
}
