/*
 * Nested scrolling parent interface that adds versions of the scroll callbacks taking one more int
 * argument than the NestedScrollingParent methods.
 */
package unnamed;

import android.view.View;
import androidx.core.view.NestedScrollingParent;

public interface NestedScrollCallback extends NestedScrollingParent {
    void onNestedScroll(View target, int axis, int dx, int dy, int leftLimit, int consumedY);

    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
