package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * View helpers for API 23: a transition changes the visibility through
 * View.setTransitionVisibility, hidden there, or by writing the view flags if a device lacks it.
 */
public class ViewUtilsApi23 extends ViewUtilsApi22 {
    public static boolean useTransitionVisibility = true;

    @SuppressLint("NewApi")
    public void setTransitionVisibility(View view, int visibility) {
        if (useTransitionVisibility) {
            try {
                view.setTransitionVisibility(visibility);
                return;
            } catch (NoSuchMethodError e) {
                useTransitionVisibility = false;
            }
        }
        setVisibilityFlags(view, visibility);
    }
}
