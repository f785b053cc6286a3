package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Loads a queued image url into an ImageCreativeView on the main thread. */
public class ImageCallback implements DispatchTask {
    public final ImageCreativeView view;

    public ImageCallback(ImageCreativeView view) {
        this.view = view;
    }

    @Override
    public void run(String url) {
        new Handler(Looper.getMainLooper()).post(() -> CommonUtils.loadImage(view.imageView, url,
                view.getWidth(), view.getHeight(), 0));
    }
}
