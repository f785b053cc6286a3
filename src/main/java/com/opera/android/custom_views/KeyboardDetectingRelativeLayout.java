/*
 * Guesses whether the soft keyboard is showing from how far the measured height falls below the
 * screen height. Each time the guess flips, it posts a SoftKeyboardVisibilityEvent on the
 * EventBus. It handles only the bottom system inset itself: it pads for that inset and removes it
 * from the height it compares. Left, top and right insets pass on to the children.
 */
package com.opera.android.custom_views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.DeviceID;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.opera.android.SoftKeyboardVisibilityEvent;

import unnamed.AppUtils2;
import unnamed.EventBus;

public class KeyboardDetectingRelativeLayout extends LayoutDirectionRelativeLayout {

    /**
     * Threshold in dp. At class load, a check on one manufacturer and model raises it to 160.
     */
    public static int keyboardThreshold = 100;

    static {
        if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER) && "mx2".equalsIgnoreCase(DeviceID.DevicecID())) {
            keyboardThreshold = 160;
        }
    }

    public int lastHeight;
    public boolean keyboardVisible;
    /**
     * Converted to pixels with the screen density; e.g. 100 dp at density 2 is 200 px.
     */
    public float thresholdPx = keyboardThreshold * getResources().getDisplayMetrics().density;
    public int bottomInset;
    public final Rect basePadding;

    public KeyboardDetectingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitsSystemWindows(true);
        basePadding = new Rect(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Stored so onMeasure can subtract it from the offered height. Returning false leaves the
        // insets unconsumed.
        bottomInset = insets.bottom;
        setPadding(
                basePadding.left + insets.left,
                basePadding.top + insets.top,
                basePadding.right + insets.right,
                basePadding.bottom + insets.bottom
        );
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        // Only the bottom inset becomes padding. The returned copy has a zero bottom, so children
        // receive the other three insets but not the bottom one.
        fitSystemWindows(new Rect(0, 0, 0, bottom));
        return insets.replaceSystemWindowInsets(left, top, right, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldHeight = lastHeight;
        int newHeight = MeasureSpec.getSize(heightMeasureSpec) - bottomInset;
        // Skipped on the first measure (lastHeight 0) and when the height is unchanged, so no
        // event fires before a real change. In multi-window mode (API 24+) height changes are not
        // compared at all.
        if (oldHeight != newHeight && oldHeight > 0) {
            boolean isInMultiMode = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Context context = getContext();
                if (context instanceof Activity) {
                    isInMultiMode = ((Activity) context).isInMultiWindowMode();
                }
            }
            if (!isInMultiMode) {
                // E.g. a 1920 px screen with newHeight 1100 leaves 820 > 200, so the keyboard
                // counts as visible. An event is posted only when this differs from the stored
                // state.
                boolean keyboardVisible = AppUtils2.getScreenHeight() - newHeight > thresholdPx;
                if (keyboardVisible != this.keyboardVisible) {
                    this.keyboardVisible = keyboardVisible;
                    EventBus.post(new SoftKeyboardVisibilityEvent(keyboardVisible));
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored after measuring so the next pass compares against this one.
        lastHeight = newHeight;
    }

}
