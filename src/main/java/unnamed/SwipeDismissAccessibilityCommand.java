/*
 * Gives an accessibility action for swipe-to-dismiss: when behavior.B accepts the view, the view
 * is moved one full width sideways and made transparent. Then behavior.b is notified if it is set.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissAccessibilityCommand implements ExtraInfoListener {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissAccessibilityCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean onExtraInfo(View view, ExtraInfo args) {
        boolean success = false;
        if (behavior.B(view)) {
            int direction = ExternalAppChecker.getLayoutDirection(view);
            boolean isRtl = direction == View.LAYOUT_DIRECTION_RTL;
            // Swipe direction 0 moves left in RTL layouts, direction 1 moves left in LTR layouts
            boolean dismissLeft = behavior.e == 0 && isRtl || behavior.e == 1 && !isRtl;
            // For example, a view 400 wide is translated to -400 when dismissing left and to 400
            // otherwise.
            int signum = dismissLeft ? -1 : 1;
            int width = view.getWidth();
            ExternalAppChecker.setTranslationX(view, width * signum);
            view.setAlpha(0.0f);

            // The notification is skipped when b is null, but the action still counts as handled.
            if (behavior.b != null) {
                behavior.b.a(view);
            }
            success = true;
        }
        return success;
    }
}
