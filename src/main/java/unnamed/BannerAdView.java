/*
 * ViewGroup that centres its first child and sizes itself to it. When no visible child is present,
 * the size comes from the vr0 value that delegate.a() returns: b gives the width and a gives the
 * height for the view's Context. Listener and destroy calls go straight to the BannerViewDelegate
 * built in the constructor, which also receives this view. Both layout passes use only child 0;
 * any other children are neither measured nor placed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class BannerAdView extends ViewGroup
{
    /**
     * Created once per view and never replaced, so setListener and destroy always reach the same
     * delegate.
     */
    public final BannerViewDelegate delegate;
    
    public BannerAdView(final Context context) {
        super(context);
        this.delegate = new BannerViewDelegate(this, null, false, qe1.a, 0);
        zm.y(context, "Context cannot be null");
    }
    
    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final View childAt = this.getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            final int measuredWidth = childAt.getMeasuredWidth();
            final int measuredHeight = childAt.getMeasuredHeight();
            // The offsets are relative to this view, because right - left is its own width. For
            // example, a width of 300 and a child 200 wide give (300 - 200) / 2 = 50, so the child
            // spans 50..250. A child wider than the view gets a negative offset and overflows both
            // sides equally.
            final int childLeft = (right - left - measuredWidth) / 2;
            final int childTop = (bottom - top - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = 0;
        final View childAt = this.getChildAt(0);
        int height;
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            // measureChild derives the child's specs from these parent specs, this view's padding
            // and the child's LayoutParams.
            this.measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        else {
            // With no visible child the size comes from the delegate. A NullPointerException
            // there is logged and treated as no size, giving 0 by 0.
            vr0 adSize = null;
            try {
                adSize = this.delegate.a();
            }
            catch (NullPointerException ex) {
                w21.D2("Unable to retrieve ad size.", ex);
            }
            height = 0;
            if (adSize != null) {
                final Context context = this.getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            }
        }
        // Each dimension takes the larger of content and suggested minimum, then resolveSize fits
        // it to the spec. EXACTLY returns the spec size, AT_MOST returns the smaller of the two,
        // and UNSPECIFIED keeps the wanted size. For example, 320 wanted under AT_MOST 300 gives
        // 300.
        this.setMeasuredDimension(View.resolveSize(Math.max(width, this.getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, this.getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    public void setListener(AdViewListener listener) {
        this.delegate.setAdListener(listener);
    }

    /** Tears down the loaded ad; the view cannot load again. */
    public void destroy() {
        this.delegate.destroy();
    }
}
