package unnamed;

import android.net.Uri;

/**
 * An image of the device's media store: its file path, size in bytes, content uri and the time it
 * was added, in milliseconds.
 */
public final class ImageItem {
    public final String path;
    public final int size;
    public final Uri uri;
    public final long dateAdded;

    public ImageItem(String path, int size, Uri uri, long dateAdded) {
        this.path = path;
        this.size = size;
        this.uri = uri;
        this.dateAdded = dateAdded;
    }
}
