/*
 * Holds an app bar behavior with its coordinator layout, app bar, child view and a velocity, and
 * when extra info arrives, passes all five to the behavior's K call with a new two-element zero
 * array.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarFlingCallback implements ExtraInfoListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final View child;
    public final int velocity;

    public AppBarFlingCallback(AppBarLayout.BaseBehavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View child, int velocity) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.child = child;
        this.velocity = velocity;
    }

    @Override
    public boolean onExtraInfo(View view, ExtraInfo extraInfo) {
        // A fresh array is made on each call, so nothing carries over between calls; the view and
        // extra info passed in are not used.
        behavior.K(coordinatorLayout, appBarLayout, child, velocity, new int[] {0,0});
        // Reports the info as handled no matter what K did.
        return true;
    }
}
