package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.opera.hype.image.editor.EditImage;

/**
 * Makes the blurred copy of the edited image that blur strokes paint with; it is made again only
 * when the image changes.
 */
public final class BlurTool {
    public final EditImage view;
    public Bitmap source;
    public Bitmap blurred;

    public BlurTool(EditImage view) {
        this.view = view;
    }

    /** The blurred image, at the image's own size; null while the image is not a bitmap. */
    public final Bitmap getBitmap() {
        Drawable drawable = view.getImageView().view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) return null;
        Bitmap image = ((BitmapDrawable) drawable).getBitmap();
        if (image == null) return null;
        if (image != source) {
            source = image;
            BlurTransformation blur = new BlurTransformation(25.0f, image.getWidth(), image.getHeight());
            blurred = ((BitmapDrawable) blur.createDrawable(view.getContext(), image)).getBitmap();
        }
        return blurred;
    }
}
