/*
 * Builds the image ad's click view as one image that fills the frame and is scaled to fit, and
 * clears its bitmap on release. It reports no media and needs no preparation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Creative view of the image formats (big card, display banners): one image that takes clicks. */
public class ImageCreativeView extends UrlCallbacks {
    public ImageView imageView;

    public ImageCreativeView(Context context) {
        super(context);
    }

    @Override
    public View createClickView() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The same image view is both the click view returned below and the primary view.
        primaryView = imageView;
        return imageView;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void releaseViews() {
        // Drops the bitmap so the view stops holding it.
        imageView.setImageBitmap(null);
    }

    @Override
    public boolean hasMedia() {
        return false;
    }
}
