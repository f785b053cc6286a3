/*
 * A FileMediaItem whose getType is 3 and whose withSource copy keeps every field but replaces the
 * cached icon.
 */
package unnamed;

public class SyncTask2 extends FileMediaItem {
    public SyncTask2(String name, long timestamp, long expiryTime, String path, boolean hidden, boolean local, Long parentId, CachedIcon cachedIcon) {
        // The superclass takes path before timestamp and expiryTime, so the arguments are
        // reordered here.
        super(name, path, timestamp, expiryTime, hidden, local, parentId, cachedIcon);
    }

    @Override
    public MediaEntry withSource(CachedIcon cachedIcon) {
        return new SyncTask2(this.name, this.timestamp, this.expiryTime, this.path, this.hidden, this.local, this.parentId, cachedIcon);
    }

    @Override
    public int getType() {
        return 3;
    }
}
