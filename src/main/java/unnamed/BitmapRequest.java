package unnamed;

import android.graphics.Bitmap;

/** One bitmap load for BitmapLoader: the sample size to decode with (0 = computed) and who gets the result. */
public class BitmapRequest {
    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onError(String message);
    }

    public final int sampleSize;
    public final Callback callback;

    public BitmapRequest(int sampleSize, Callback callback) {
        this.sampleSize = sampleSize;
        this.callback = callback;
    }
}
