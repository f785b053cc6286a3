package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The base {@link CoordinatorLayout.Behavior} for a view which supports offsetting its top and
 * left edges.
 *
 * Layout is dispatched to {@link #layoutChild} to give a class which extends this behavior a
 * chance to configure how the child is laid out.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

  public ViewOffsetHelper viewOffsetHelper;

  /**
   * Offsets requested before the helper exists; onLayoutChild applies them and resets them to
   * zero.
   */
  public int tempTopBottomOffset = 0;
  public int tempLeftRightOffset = 0;

  public ViewOffsetBehavior() {}

  public ViewOffsetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Returns the top and bottom offset of this {@link View}.
   */
  public int getTopAndBottomOffset() {
    // Zero until the child has been laid out once.
    return viewOffsetHelper != null ? viewOffsetHelper.topOffset : 0;
  }

  /**
   * Utility helper for layouting the given {@link View} in the given {@link CoordinatorLayout}.
   *
   * Any view which extends this behavior can override this method to configure how their child
   * {@link View} is laid out.
   */
  public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }

  @Override
  public boolean onLayoutChild(
      CoordinatorLayout parent,
      V child,
      int layoutDirection) {
    // First let lay the child out
    layoutChild(parent, child, layoutDirection);

    if (viewOffsetHelper == null) {
      viewOffsetHelper = new ViewOffsetHelper(child);
    }
    // Record where layout placed the child before applying offsets, so the stored offsets are
    // measured from this fresh position.
    viewOffsetHelper.layoutTop = viewOffsetHelper.view.getTop();
    viewOffsetHelper.layoutLeft = viewOffsetHelper.view.getLeft();
    viewOffsetHelper.applyOffsets();

    if (tempTopBottomOffset != 0) {
      viewOffsetHelper.setTopOffset(tempTopBottomOffset);
      tempTopBottomOffset = 0;
    }
    if (tempLeftRightOffset != 0) {
      // A pending horizontal offset is applied only when horizontal offsets are enabled and it
      // differs from the current one. It is discarded either way.
      if (viewOffsetHelper.horizontalOffsetEnabled
          && viewOffsetHelper.leftOffset != tempLeftRightOffset) {
        viewOffsetHelper.leftOffset = tempLeftRightOffset;
        viewOffsetHelper.applyOffsets();
      }
      tempLeftRightOffset = 0;
    }

    // Returning true tells CoordinatorLayout that this behavior has laid out the child.
    return true;
  }
}
