package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.opera.mini.pro.R;

/**
 * The page's fast-scroll thumb as the native renderer draws it: the idle image, then the one shown
 * while the thumb is held.
 */
public class ThumbImages {
    public final Drawable[] drawables;

    public ThumbImages(Context context) {
        drawables = new Drawable[] {
                ContextCompat.getDrawable(context, R.drawable.fast_scroll_thumb),
                ContextCompat.getDrawable(context, R.drawable.fast_scroll_thumb_pressed)};
    }
}
