/*
 * Reports animation as disabled for every drawable factory, ignoring its argument.
 */
package unnamed;

import com.opera.android.custom_views.AsyncImageView;

public final class AsyncImageHelper {
    public static boolean isAnimationEnabled(AsyncImageView.DrawableFactory v) {
        return false;
    }
}
