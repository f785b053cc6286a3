/*
 * Fills the size it is given and lays out its first child by a gravity. The child's width is
 * capped by a percentage or a maximum width and by the side insets; its height is reduced by an
 * inset that depends on orientation. Clicks on the container and taps on the root dimmer both go
 * to onClick. There a back listener can keep the dialog open; otherwise the fragment back stack is
 * popped. The dimmer is requested on attach and released on detach.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.Dimmer;
import com.opera.mini.pro.R;

import unnamed.EventBus;
import androidx.fragment.app.FragmentActivity;
import unnamed.ResourceUtils;
import unnamed.StyleableAttrs;

/**
 * Container for dialog. Closes popup when user presses outside dialog.
 */
public class DialogContainer extends ViewGroup implements View.OnClickListener {

    public interface BackPressListener {
        boolean onBackPressed();
    }

    /**
     * Sends dimmer taps to the same close path as clicks on the container.
     */
    public final Dimmer.TapListener dimmerListener = new Dimmer.TapListener() {
        @Override
        public void onTap(Dimmer dimmer) {
            onClick(DialogContainer.this);
        }
    };

    public BackPressListener backListener;

    public final Rect parentBounds = new Rect();
    public final Rect childBounds = new Rect();

    /**
     * Gravity defaults to CENTER. A percentage of 0 means maxWidth is used instead.
     */
    public int gravity;
    public int sideInset;
    public int portraitInset;
    public int landscapeInset;
    public int maxWidth;
    public int landscapePercent;
    public int portraitPercent;

    public DialogContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        gravity = Gravity.CENTER;
        maxWidth = getResources().getDimensionPixelSize(R.dimen.dialog_max_width);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.DialogContainer);

            Resources resources = getResources();

            int sideId = array.getResourceId(3, 0);
            int portraitId = array.getResourceId(5, 0);
            int landscapeId = array.getResourceId(4, 0);

            // Each inset is either a resource reference, resolved through
            // ResourceUtils.resolveDimen and read in pixels, or a literal dimension that defaults
            // to 0.
            sideInset = sideId == 0 ? array.getDimensionPixelSize(3, 0) : resources.getDimensionPixelSize(ResourceUtils.resolveDimen(sideId));
            portraitInset = portraitId == 0 ? array.getDimensionPixelSize(5, 0) : resources.getDimensionPixelSize(ResourceUtils.resolveDimen(portraitId));
            landscapeInset = landscapeId == 0 ? array.getDimensionPixelSize(4, 0) : resources.getDimensionPixelSize(ResourceUtils.resolveDimen(landscapeId));

            landscapePercent = array.getInteger(1, 0);
            portraitPercent = array.getInteger(2, 0);
            gravity = array.getInt(0, gravity);
            array.recycle();
        }
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        // Children don't take the pressed state of this overlay.
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            EventBus.dispatchEvent(new Dimmer.RootDimmerOperation(dimmerListener, true));
        }
    }

    @Override
    public void onClick(View v) {
        // A back listener returning true keeps the dialog open; otherwise the top fragment is
        // popped. The context must be a FragmentActivity.
        if (backListener == null || !backListener.onBackPressed()) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            EventBus.dispatchEvent(new Dimmer.RootDimmerOperation(dimmerListener, false));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Taps that the child does not consume reach the container and run onClick.
        setOnClickListener(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        // In local coordinates, so the child is placed relative to this view.
        parentBounds.set(0, 0, right - left, bottom - top);
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), parentBounds,
                childBounds);
        child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Always takes the full size of the specs, whatever their modes.
        setMeasuredDimension(width, height);

        int inset;
        int maxAllowedWidth;

        // Landscape means wider than tall. For example, width 1000, height 600, landscapePercent
        // 60 and sideInset 50 give min(600, 900) = 600.
        if (width > height) {
            inset = landscapeInset;
            maxAllowedWidth = landscapePercent > 0 ? width * landscapePercent / 100
                    : this.maxWidth;
        } else {
            inset = portraitInset;
            maxAllowedWidth = portraitPercent > 0 ? width * portraitPercent / 100 : this.maxWidth;

        }
        maxAllowedWidth = Math.min(maxAllowedWidth, width - 2 * sideInset);

        View child = getChildAt(0);
        // These are passed as parent specs to measureChild, so the child's own layout params
        // decide whether it fills or wraps within the limits. The height loses the inset at both
        // top and bottom.
        measureChild(child, MeasureSpec.makeMeasureSpec(maxAllowedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - 2 * inset, MeasureSpec.EXACTLY));
    }
}
