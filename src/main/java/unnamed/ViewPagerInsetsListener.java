package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Special distributor of window insets to a ViewPager
 */
public class ViewPagerInsetsListener implements InsetsListener {

  public final ViewPager pager;
  public final Rect insets;

  public ViewPagerInsetsListener(ViewPager pager) {
    this.pager = pager;
    insets = new Rect();
  }

  @Override
  public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 insets) {
    insets = ExternalAppChecker.applyInsets(view, insets);
    if (insets.isConsumed()) {
      return insets;
    }

    // Distribute insets to children, keeping the smallest value of each side.
    Rect applied = this.insets;
    applied.left = insets.getLeft();
    applied.top = insets.getTop();
    applied.right = insets.getRight();
    applied.bottom = insets.getBottom();
    for (int i = 0, count = pager.getChildCount(); i < count; i++) {
      WindowInsets2 childInsets = ExternalAppChecker.getChildInsets(pager.getChildAt(i), insets);
      applied.left = Math.min(childInsets.getLeft(), applied.left);
      applied.top = Math.min(childInsets.getTop(), applied.top);
      applied.right = Math.min(childInsets.getRight(), applied.right);
      applied.bottom = Math.min(childInsets.getBottom(), applied.bottom);
    }
    return insets.replaceInsets(applied.left, applied.top, applied.right, applied.bottom);
  }
}
