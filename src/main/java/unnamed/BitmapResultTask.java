package unnamed;

import android.graphics.Bitmap;

/** Hands a decoded bitmap to the request's callback (posted on the main thread). */
public class BitmapResultTask implements Runnable {
    public final BitmapRequest request;
    public final Bitmap bitmap;

    public BitmapResultTask(BitmapRequest request, Bitmap bitmap) {
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        request.callback.onLoaded(bitmap);
    }
}
