/*
 * Makes the single centre-cropped ImageView of a one-image ad, loads imageSource into it on bind
 * and clears its bitmap on release. createView has to run before bind and release, because both
 * use the view it stores.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Content of a one-image native ad: its image, loaded from imageSource. */
public class ImageSourceController implements AdController {
    public final Context context;
    public String imageSource;
    public ImageView imageView;

    public ImageSourceController(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, DisplayStyle style) {
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bind(AdData ad) {
        // The target size is the view's laid-out size, so it is 0 by 0 if bind comes before
        // layout.
        CommonUtils.loadImage(imageView, imageSource, imageView.getWidth(), imageView.getHeight(), 0);
    }

    @Override
    public void release() {
        imageView.setImageBitmap(null);
    }
}
