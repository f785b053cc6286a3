/*
 * Base for media entries that are backed by a file path, adding expiry time, hidden and local
 * flags and a parent id to MediaEntry.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

public abstract class FileMediaItem extends MediaEntry {

    public final String path;
    public final long expiryTime;
    public final boolean hidden;
    public final boolean local;
    public final Long parentId;

    public FileMediaItem(String type, String path, long timestamp, long expiryTime,
                         boolean hidden, boolean local,
                         Long parentId, CachedIcon icons) {
        super(type, timestamp, icons);
        this.path = path;
        this.expiryTime = expiryTime;
        this.hidden = hidden;
        this.local = local;
        this.parentId = parentId;
    }

    @Override
    public String getTitle() {
        return path;
    }

    @Override
    public final Uri getUri() {
        // The Uri is built once and cached in the inherited uri field. A null path returns null
        // without caching, so later calls try again.
        if (uri == null) {
            if (path == null) {
                return null;
            }

            uri = Uri.fromFile(new File(path));
        }

        return uri;
    }

    @Override
    public boolean equals(Object obj) {
        // The cast below relies on super.equals returning false for objects of other types. local
        // and parentId take no part in equality or the hash.
        if (!super.equals(obj)) {
            return false;
        }
        FileMediaItem other = (FileMediaItem) obj;
        return (hidden == other.hidden) && (expiryTime == other.expiryTime)
                && (Objects.equals(path, other.path));
    }

    public boolean isExpired() {
        // Example: timestamp 200 with expiryTime 100 is expired unless hidden is true. Equal
        // values are not expired.
        return (timestamp > expiryTime) && !hidden;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal items get equal hashes.
        return Arrays.hashCode(new Object[]{super.hashCode(), expiryTime,
                path, hidden});
    }
}
