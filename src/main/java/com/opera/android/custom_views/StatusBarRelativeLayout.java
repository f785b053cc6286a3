/*
 * Relative layout that pads itself by the system window insets and paints a band in the theme's
 * status-bar color over its top inset, above its children. Insets arrive in onApplyWindowInsets,
 * which packs them into a Rect for fitSystemWindows, and that sets the padding and the band
 * height. Configuration changes request the insets again so padding and band follow, e.g., a
 * rotation.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.opera.android.OperaThemeManager;

import unnamed.ExternalAppChecker;
import unnamed.StatusBarColorManager;
import unnamed.StatusBarThemeListener;

public class StatusBarRelativeLayout extends LayoutDirectionRelativeLayout {
    public Rect statusBarRect;
    public Paint statusBarPaint;

    public StatusBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        statusBarRect = new Rect();
        OperaThemeManager.setThemeListener(this, new StatusBarThemeListener(this, this));
        statusBarPaint = new Paint();
        statusBarPaint.setColor(StatusBarColorManager.getThemeStatusColor());
        statusBarPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The band is drawn after the children, so it covers anything under the top inset.
        super.dispatchDraw(canvas);
        // The width comes from the canvas on each draw, since the measured width saved with the
        // insets may be stale or 0.
        statusBarRect.right = canvas.getWidth();
        canvas.drawRect(statusBarRect, statusBarPaint);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // The band is as tall as the top inset; a zero inset gives an empty rect and nothing is
        // painted.
        statusBarRect = new Rect(0, 0, getMeasuredWidth(), insets.top);

        setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // False leaves the insets unconsumed.
        return false;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        Rect rect = new Rect(
                windowInsets.getSystemWindowInsetLeft(),
                windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(),
                windowInsets.getSystemWindowInsetBottom());
        fitSystemWindows(rect);
        // Returned unchanged, so the insets are not consumed here.
        return windowInsets;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        ExternalAppChecker.requestApplyInsets(this);
    }

}
