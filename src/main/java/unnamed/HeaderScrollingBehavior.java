package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * Lays the child out below a dependency found by the cast to AppBarLayout.ScrollingViewBehavior,
 * so this behavior must also be that type or the cast throws.
 */
public abstract class HeaderScrollingBehavior extends ViewOffsetBehavior<View> {

    public final Rect childRect = new Rect();
    public final Rect anchoredRect = new Rect();

    public int maxOffset;

    /**
     * Distance between the child's top and the anchor's bottom after the last layout.
     */
    public int verticalOffset = 0;

    public HeaderScrollingBehavior() {}

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the child just under the anchor's bottom, pulled up by the app bar offset; with no
     * anchor it falls back to the parent's default layout and resets verticalOffset.
     */
    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        final List<View> dependencies = parent.d(child);
        final View notifyingView =
                ((AppBarLayout.ScrollingViewBehavior) this).E(dependencies);
        if (notifyingView != null) {
            final CoordinatorLayout.f lp =
                    (CoordinatorLayout.f) child.getLayoutParams();

            final Rect iconRect = this.childRect;
            // The rect is one parent height tall starting at the anchor's bottom, e.g. parent
            // height 1000, anchor bottom 200, no padding or margins gives top 200, bottom 1200.
            iconRect.set(parent.getPaddingLeft()
                            + lp.leftMargin,
                    notifyingView.getBottom()
                            + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight()
                            - lp.rightMargin,
                    parent.getHeight() + notifyingView.getBottom()
                            - parent.getPaddingBottom()
                            - lp.bottomMargin);

            final WindowInsets2 parentInsets = parent.o;
            if (parentInsets != null
                    && ViewUtils2.isLaidOut(parent)
                    && !child.getFitsSystemWindows()) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                iconRect.left += parentInsets.c();
                iconRect.right -= parentInsets.d();
            }

            final Rect iconOutRect = this.anchoredRect;
            final int gravity = lp.c;

            // Unspecified gravity falls back to START | TOP so the child hugs the rect's top-left.
            Gravity.apply(
                    gravity != Gravity.NO_GRAVITY ? gravity : Gravity.START | Gravity.TOP,
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    iconRect,
                    iconOutRect,
                    layoutDirection);

            final int appBarOffset = getAppBarOffset(notifyingView);
            // The shift applies only to the child's position; verticalOffset below is taken from
            // the unshifted rect, so it excludes appBarOffset.
            child.layout(iconOutRect.left,
                    iconOutRect.top - appBarOffset,
                    iconOutRect.right,
                    iconOutRect.bottom - appBarOffset);
            // consider AppBarLayout offset
            verticalOffset = iconOutRect.top - notifyingView.getBottom();
        } else {
            // If we don't have anything to anchor to, just use
            // the default layout behavior
            parent.l(child, layoutDirection);
            verticalOffset = 0;
        }
    }

    /**
     * Returns 0 when maxOffset is 0 or the dependency is not an AppBarLayout.
     */
    public final int getAppBarOffset(View dependency) {
        // Scales maxOffset by how far the app bar has scrolled, clamped to [0, maxOffset].
        int appBarOffset = 0;
        if (maxOffset != 0) {
            float progress = 0;
            if (dependency instanceof AppBarLayout) {
                AppBarLayout appBar = (AppBarLayout) dependency;
                int range = appBar.h();
                int scrollRange = appBar.c();
                CoordinatorLayout.c behavior =
                        ((CoordinatorLayout.f) appBar.getLayoutParams()).a;
                int offset = behavior instanceof AppBarLayout.BaseBehavior
                        ? ((AppBarLayout.BaseBehavior) behavior).D()
                        : 0;
                // Example of the other path: range 250, scrollRange 50, offset -50 gives range
                // 200, progress 1 - 50/200 = 0.75; with maxOffset 40 the result is 30.
                if (scrollRange != 0 && range + offset <= scrollRange) {
                    // No change.
                    progress = 0;
                } else {
                    range -= scrollRange;
                    // A zero range leaves progress at 0 instead of dividing by zero.
                    if (range != 0) {
                        progress = 1f + (float) offset / range;
                    }
                }
            }
            float currentDelta = maxOffset * progress;
            // The cast truncates toward zero, e.g. 30.9 becomes 30.
            appBarOffset = (int) currentDelta;
            appBarOffset = AppCompatDelegateImpl.i.q(appBarOffset, 0, maxOffset);
        }
        return appBarOffset;
    }

    /**
     * Measures only match_parent or wrap_content children that have a header; returns true when it
     * measured, false to let CoordinatorLayout measure normally.
     */
    @Override
    public boolean onMeasureChild(
            CoordinatorLayout parent,
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {

        final int childLpHeight = child.getLayoutParams().height;

        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {

            // If the child's height is set to match_parent/wrap_content then measure it
            // with the maximum visible height

            final List<View> dependencies = parent.d(child);
            final AppBarLayout header =
                    ((AppBarLayout.ScrollingViewBehavior) this).E(dependencies);

            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                if (availableHeight == 0) {
                    // If the measure spec doesn't specify a size, use the current height
                    availableHeight = parent.getHeight();
                } else if (ViewUtils2.isLaidOut(header)) {
                    // If the header is laid out, add the parent's vertical insets
                    // to the available height
                    final WindowInsets2 insets = parent.o;
                    if (insets != null) {
                        availableHeight += insets.e() + insets.b();
                    }
                }

                // Example: available height 1000, header.h() 150, measured header height 200 gives
                // 950.
                final int visibleMenuHeight =
                        availableHeight + header.h() - header.getMeasuredHeight();
                final int heightMeasureSpec;

                // match_parent gets exactly this height; wrap_content gets it as an upper bound.
                if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    heightMeasureSpec =
                            View.MeasureSpec.makeMeasureSpec(visibleMenuHeight,
                                    View.MeasureSpec.EXACTLY);
                } else {
                    // WRAP_CONTENT
                    heightMeasureSpec =
                            View.MeasureSpec.makeMeasureSpec(visibleMenuHeight,
                                    View.MeasureSpec.AT_MOST);
                }

                // Now measure the child with the computed height spec
                parent.r(child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        heightMeasureSpec,
                        heightUsed);
                return true;
            }
        }
        // Let the parent handle it as normal
        return false;
    }
}
