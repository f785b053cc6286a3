/*
 * Frame that swaps its first child for a PullSpinner while refreshing: setRefreshing(true) fades
 * the content out and the spinner in, and setRefreshing(false) reverses this, each fade lasting
 * 150 ms. onFinishInflate must run before setRefreshing, since it takes the first inflated child
 * as the content and adds the hidden spinner. The two animator fields are non-null only while
 * their fade runs, and setRefreshing uses them to turn a running fade around instead of starting
 * from the other view. While refreshing, clicks and the pressed state are suppressed.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.mini.pro.R;

import unnamed.RefreshEndCallback;
import unnamed.RefreshStartCallback;
import unnamed.SpinnerCompletionRunnable;
import unnamed.StyleableAttrs;

public class SpinnerContainer extends LayoutDirectionFrameLayout {
    public View contentView;
    public PullSpinner spinner;

    /**
     * Guards setRefreshing so a repeat call with the same value does nothing.
     */
    public boolean refreshing;

    public ViewPropertyAnimator contentAnimator;
    public ViewPropertyAnimator spinnerAnimator;

    /**
     * Attribute index 1 of the PullSpinner styleable, default white; applied to the spinner in
     * onFinishInflate.
     */
    public int spinnerColor;

    public SpinnerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.PullSpinner);
        spinnerColor = a.getColor(1, Color.WHITE);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        contentView = getChildAt(0);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated against this parent for its layout params but attached by hand; added after the
        // content, so it draws on top and the content stays at index 0.
        spinner = (PullSpinner) inflater.inflate(R.layout.spinner_container_spinner, this, false);
        spinner.showStatic(false);
        spinner.transitionTo(0);
        // Starts hidden; only setRefreshing makes it visible.
        spinner.setVisibility(View.GONE);
        spinner.setArcColor(spinnerColor);

        addView(spinner);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (this.refreshing) {
                return;
            }

            this.refreshing = true;

            // On first show the spinner starts fully transparent so the fade in begins at 0.
            if (spinner.getVisibility() != View.VISIBLE) {
                spinner.setVisibility(View.VISIBLE);
                spinner.setAlpha(0f);
            }

            spinner.transitionTo(2);

            // If a spinner fade is still running, it is turned toward full opacity; otherwise the
            // content fades out first and RefreshStartCallback runs when it ends.
            if (spinnerAnimator != null) {
                animateSpinnerAlpha(1f, null);
            } else {
                animateContentAlpha(0f, new RefreshStartCallback(this));
            }
        } else {
            if (!this.refreshing) {
                return;
            }

            this.refreshing = false;
            Runnable r = new RefreshEndCallback(this);

            // If the content is still fading, it is turned back to full opacity and r runs;
            // otherwise the spinner fades out and SpinnerCompletionRunnable receives r.
            if (contentAnimator != null) {
                animateContentAlpha(1f, r);
            } else {
                animateSpinnerAlpha(0f, new SpinnerCompletionRunnable(this, r));
            }
        }
    }

    public final void animateContentAlpha(float value, final Runnable callback) {
        // View.animate returns the view's one animator, so a new target replaces a running alpha
        // fade, and end actions run only on a normal end, so the replaced fade's callback is
        // dropped.
        contentAnimator = contentView.animate().alpha(value).setDuration(150);
        contentAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                // Cleared on finish so setRefreshing sees that no content fade is running.
                contentAnimator = null;

                if (callback != null) {
                    callback.run();
                }
            }
        });
        contentAnimator.start();
    }

    public final void animateSpinnerAlpha(float value, final Runnable callback) {
        spinnerAnimator = spinner.animate().alpha(value).setDuration(150);
        spinnerAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                spinnerAnimator = null;

                if (callback != null) {
                    callback.run();
                }
            }
        });
        spinnerAnimator.start();
    }

    @Override
    public boolean performClick() {
        // Returning false reports the click as not handled while refreshing.
        if (refreshing) {
            return false;
        } else {
            return super.performClick();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // Forces the unpressed state while refreshing, so there is no press feedback.
        super.setPressed(refreshing ? false : pressed);
    }

    /**
     * Static entry points to the two fades for code that holds an instance.
     */
    public static void fadeSpinner(SpinnerContainer instance, float value, final Runnable callback) {
        // The callback argument is passed on and runs when the spinner fade finishes.
        instance.animateSpinnerAlpha(value, callback);
    }

    public static void fadeContent(SpinnerContainer instance, float value, Runnable callback) {
        instance.animateContentAlpha(value, callback);
    }

}
