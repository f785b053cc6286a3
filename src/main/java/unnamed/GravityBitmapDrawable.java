/*
 * Rounded bitmap drawable whose gravity positioning goes straight to the platform Gravity.apply.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public class GravityBitmapDrawable extends RoundedBitmapDrawable {
    public GravityBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void gravityCompatApply(int gravity, int width, int height, Rect boundsInContainer,
                                Rect outBounds) {
        // The trailing 0 is the left-to-right layout direction, so START and END resolve as left
        // and right.
        Gravity.apply(gravity, width, height, boundsInContainer, outBounds, 0);
    }
}
