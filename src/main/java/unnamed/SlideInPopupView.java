/*
 * A popup view that slides in and out with loaded animations and caps its measured width and
 * height using styled attributes. animateShow and animateHide store an end action, which
 * onAnimationEnd runs once and then clears. markShown cancels a pending show animation and jumps
 * straight to SHOWN. Both constructors call readAttributes, which sets the width cap, height
 * ratio, animation duration and elevation before any measure.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.mini.pro.R;

public abstract class SlideInPopupView extends SlideInPopup implements Animation.AnimationListener {
    public Animation hideAnimation;
    /**
     * Acts as no limit until readAttributes lowers it to a positive attribute width.
     */
    public int maxWidth = 1073741823;
    /**
     * Clamped to the range 0 to 1; a value of 1 turns off the height cap in onMeasure.
     */
    public float maxHeightRatio;
    public int animationDuration;
    public Animation showAnimation;
    public Runnable endAction;

    public SlideInPopupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public SlideInPopupView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(context, attributeSet);
    }

    @Override
    public void markShown() {
        // The listener is detached before cancel, so the cancelled show animation does not invoke
        // onAnimationEnd and its end action.
        this.endAction = null;
        if (this.showAnimation != null) {
            this.showAnimation.setAnimationListener(null);
            this.showAnimation.cancel();
            this.showAnimation = null;
        }
        this.state = PopupState.SHOWN;
    }

    @Override
    public void animateHide(Runnable endAction) {
        this.endAction = endAction;
        this.hideAnimation = createHideAnimation();
        // This view is the listener, so onAnimationEnd runs the stored end action; hide uses an
        // interpolator factor of 0.35 where show uses 0.7.
        this.hideAnimation.setAnimationListener(this);
        this.hideAnimation.setDuration((long) this.animationDuration);
        this.hideAnimation.setInterpolator(new SmoothInterpolator(0.35f));
        startAnimation(this.hideAnimation);
    }

    @Override
    public void animateShow(Runnable endAction) {
        this.endAction = endAction;
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_in);
        this.showAnimation.setAnimationListener(this);
        this.showAnimation.setDuration((long) this.animationDuration);
        this.showAnimation.setInterpolator(new SmoothInterpolator(0.7f));
        startAnimation(this.showAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Requires an end action to be set whenever a listened animation ends; clearing it makes
        // each action run only once.
        this.endAction.run();
        this.endAction = null;
    }

    @Override
    public void onDetachedFromWindow() {
        toggle();
        super.onDetachedFromWindow();
    }

    /**
     * Subclasses may override this to supply another hide animation, and animateHide still applies
     * the listener, duration and interpolator to it.
     */
    public Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_out);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.BottomSheet);
        // A value of -1 means the attribute is absent; only a positive size lowers maxWidth, so
        // 400 px gives a maxWidth of 400.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
        float heightRatio = obtainStyledAttributes.getFloat(1, 1.0f);
        if (dimensionPixelSize > 0) {
            this.maxWidth = Math.min(this.maxWidth, dimensionPixelSize);
        }
        this.maxHeightRatio = AppUtils2.clampToRange(heightRatio, 0.0f, 1.0f);
        // The recycle must come after both reads, because the TypedArray cannot be read once it is
        // released.
        obtainStyledAttributes.recycle();
        this.animationDuration = context.getResources().getInteger(R.integer.slide_in_popup_animation_time);
        ExternalAppChecker.setElevation(this, context.getResources().getDimensionPixelSize(R.dimen.slide_in_popup_elevation));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Width is capped only when the parent offers more, and the mode is kept; for example, a
        // parent of 1080 with a maxWidth of 600 measures at 600.
        if (this.maxWidth < size) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, View.MeasureSpec.getMode(widthMeasureSpec));
        }
        // Height becomes the smaller of the parent size and ratio times screen height; for
        // example, a ratio of 0.5 on a 2000 px screen with a parent of 1800 gives 1000.
        if (this.maxHeightRatio < 1.0f) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) Math.min((float) View.MeasureSpec.getSize(heightMeasureSpec), this.maxHeightRatio * ((float) AppUtils2.getScreenHeight())), View.MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
