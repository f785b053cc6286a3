package unnamed;

/**
 * Media entry whose getType is always 3. withSource rebuilds it with every field kept except the
 * icon.
 */
public class SyncTask2 extends FileMediaItem {
    public SyncTask2(String str, long j, long j2, String str2, boolean z, boolean z2, Long l, CachedIcon cachedIcon) {
        super(str, str2, j, j2, z, z2, l, cachedIcon);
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
