package unnamed;

import android.graphics.Bitmap;

/**
 * Simple interface specifying Bitmap cache requirements.
 */
public interface BitmapCache {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    void remove(String key);

    int size();

    int maxSize();
}
