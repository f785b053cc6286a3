/*
 * Keeps this RelativeLayout's padding equal to its base padding plus the current system window
 * insets, whether the insets arrive through fitSystemWindows or onApplyWindowInsets. The base
 * padding is captured once from the initial padding. A configuration change on screens whose
 * smallest width is 600dp or less resets the padding to the base before insets are requested
 * again.
 */
package com.opera.android.news.social.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import unnamed.ExternalAppChecker;

public class FitsSystemWindowRelativeLayout extends RelativeLayout {

    /**
     * Padding at construction, captured once; the setPadding calls in applyInsets never change it.
     */
    public Rect basePadding;

    public FitsSystemWindowRelativeLayout(Context context) {
        super(context);
        initBasePadding();
    }

    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBasePadding();
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Returning false leaves the insets unconsumed.
        applyInsets(insets);
        return false;
    }

    public final void initBasePadding() {
        setFitsSystemWindows(true);
        if (basePadding == null) {
            basePadding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        // Zero insets make the padding start out equal to the base.
        applyInsets(new Rect());
    }

    /**
     * For example, a base top of 16 with a top inset of 63 gives a top padding of 79.
     */
    public final void applyInsets(Rect insets) {
        setPadding(basePadding.left + insets.left,
                basePadding.top + insets.top,
                basePadding.right + insets.right,
                basePadding.bottom + insets.bottom);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Converts the new-style insets to a Rect and routes them through fitSystemWindows, then
        // returns the insets unchanged.
        fitSystemWindows(new Rect(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()));
        return insets;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // basePadding is already set at this point, so initBasePadding only applies zero insets
        // and returns the padding to the base.
        final boolean isSmallestWidth600 = getResources().getConfiguration().smallestScreenWidthDp <= 600;
        if (isSmallestWidth600) {
            initBasePadding();
        }

        // Runs after every configuration change, whatever the screen width.
        ExternalAppChecker.requestApplyInsets(this);
    }
}
