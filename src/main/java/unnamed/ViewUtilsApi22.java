package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * View helpers for API 22: the bounds are set through View.setLeftTopRightBottom, hidden there,
 * or through setFrame if a device lacks it.
 */
public class ViewUtilsApi22 extends ViewUtilsApi21 {
    public static boolean useLeftTopRightBottom = true;

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (useLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
                return;
            } catch (NoSuchMethodError e) {
                useLeftTopRightBottom = false;
            }
        }
        setFrame(view, left, top, right, bottom);
    }
}
