/*
 * Lays out a row made of a speed icon followed by the main icon, centred horizontally, with a
 * container centred below it. The main icon is tinted with the theme accent colour.
 * onFinishInflate finds the three children by id, and measuring and layout use them without null
 * checks. Theme callbacks only refresh the drawable state, and drawableStateChanged then reapplies
 * the tint from the current accent colour.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

public class ReaderModeLoadingViewLayout extends ViewGroup implements OperaThemeManager.ThemeListener {
    public View container;
    public View speedIcon;
    public StylingImageView iconView;

    public ReaderModeLoadingViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void layoutChild(View child, int left, int top) {
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The accent colour is read on every state change, so a theme switch takes effect as soon
        // as refreshDrawableState runs.
        iconView.setTintColor(OperaThemeManager.accentColor);
    }

    @Override
    public void onDarkThemeChanged(boolean darkTheme) {
        refreshDrawableState();
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        speedIcon = findViewById(R.id.icon_speed);
        iconView = findViewById(com.opera.mini.pro.R.id.icon);
        container = findViewById(R.id.container);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalWidth = iconView.getMeasuredWidth() + speedIcon.getMeasuredWidth();
        int left = (getWidth() - totalWidth) / 2;
        // The speed icon is centred vertically against the main icon. Example: heights 48 and 24
        // give an offset of 12. If the speed icon is taller, the offset is negative and it starts
        // above the top edge.
        int speedIconOffset = (iconView.getMeasuredHeight() - speedIcon.getMeasuredHeight()) / 2;
        layoutChild(speedIcon, left, speedIconOffset);
        // Example: a width of 300, a 48 px main icon and a 24 px speed icon give total=72 and
        // left=114. The speed icon is placed at x=114 and the main icon at x=138.
        layoutChild(iconView, left + speedIcon.getMeasuredWidth(), 0);
        layoutChild(container, (getWidth() - container.getMeasuredWidth()) / 2, iconView.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The width is the wider of the icon row and the container. The height adds only the main
        // icon's height to the container's height, so a taller speed icon is not counted. The
        // measure specs passed in are not applied to this total.
        int width = Math.max(iconView.getMeasuredWidth() + speedIcon.getMeasuredWidth(), container.getMeasuredWidth());
        setMeasuredDimension(width, iconView.getMeasuredHeight() + container.getMeasuredHeight());
    }
}
