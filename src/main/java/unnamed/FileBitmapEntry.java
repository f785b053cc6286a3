/*
 * Cache value pairing a bitmap with the file it came from; it counts as stale once the file's
 * modification time differs from the one read at construction, and its size is the bitmap's byte
 * count. PathKey keys entries by path string equality.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

public class FileBitmapEntry implements CacheManager.CacheValue {

    public final Bitmap bitmap;
    public final File file;
    public final long lastModified;

    public FileBitmapEntry(Bitmap newBitmap, String path) {
        bitmap = newBitmap;
        file = new File(path);
        // File.lastModified returns 0 for a missing file, so a file created later makes the entry
        // stale.
        lastModified = file.lastModified();
    }

    @Override
    public boolean isStale() {
        return file.lastModified() != lastModified;
    }

    @Override
    public int size() {
        return BitmapUtils.getByteCount(bitmap);
    }

    public static class PathKey implements CacheManager.CacheKey {
        public final String path;

        public PathKey(String newPath) {
            path = newPath;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || PathKey.class != obj.getClass())
                return false;

            final PathKey pathKey = (PathKey) obj;

            return path.equals(pathKey.path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }
}
