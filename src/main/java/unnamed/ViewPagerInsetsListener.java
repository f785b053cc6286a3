/*
 * Lets the ViewPager handle window insets itself, then hands the same insets to every child page
 * and returns them reduced, side by side, to the smallest value the pager or any child reported.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Special distributor of window insets to a ViewPager
 */
public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {

  public final ViewPager pager;
  public final Rect insets;

  public ViewPagerInsetsListener(ViewPager pager) {
    this.pager = pager;
    insets = new Rect();
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    // The pager's own handling runs first; if it consumes the insets, children receive nothing.
    insets = ViewCompat.onApplyWindowInsets(view, insets);
    if (insets.isConsumed()) {
      return insets;
    }

    // Distribute insets to children, keeping the smallest value of each side.
    Rect applied = this.insets;
    // Starts from the incoming values, so the result is never larger than them; the Rect field is
    // reused on each call instead of allocating.
    applied.left = insets.getSystemWindowInsetLeft();
    applied.top = insets.getSystemWindowInsetTop();
    applied.right = insets.getSystemWindowInsetRight();
    applied.bottom = insets.getSystemWindowInsetBottom();
    for (int i = 0, count = pager.getChildCount(); i < count; i++) {
      // Each child gets the same insets rather than what earlier children returned, so pages do
      // not affect one another. Example: left 24 coming in and children returning 0 and 24 yields
      // left 0.
      WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), insets);
      applied.left = Math.min(childInsets.getSystemWindowInsetLeft(), applied.left);
      applied.top = Math.min(childInsets.getSystemWindowInsetTop(), applied.top);
      applied.right = Math.min(childInsets.getSystemWindowInsetRight(), applied.right);
      applied.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), applied.bottom);
    }
    // Returns the incoming insets with their system window values replaced by the per-side
    // minimums.
    return insets.replaceSystemWindowInsets(applied.left, applied.top, applied.right, applied.bottom);
  }
}
