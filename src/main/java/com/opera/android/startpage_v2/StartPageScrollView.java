package com.opera.android.startpage_v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Start page scroller: speed dials above the news; the news is on top (fullscreen) once the
 * scroller can go no further down.
 */
public class StartPageScrollView extends NestedScrollView {

    public interface ActivityStateListener {
        void onActivityStateChanged(boolean fullscreen);
    }

    public interface ViewHeightListener {
        void onViewHeightChanged(int height);
    }

    public View speedDialView;
    public ActivityStateListener activityStateListener;
    public ViewHeightListener viewHeightListener;
    public boolean onTop;
    /** The shown news page's content, which scrolls inside this view. */
    public View contentView;

    public StartPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onChildViewReady(View view) {
        contentView = view;
    }

    public boolean isOnTop(View view) {
        return view.getScrollY() > 0 && !view.canScrollVertically(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewHeightListener != null && h != oldh) {
            viewHeightListener.onViewHeightChanged(h);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean isOnTop = isOnTop(this);
        if (activityStateListener != null && onTop != isOnTop) {
            activityStateListener.onActivityStateChanged(isOnTop);
        }
        onTop = isOnTop;
    }
}
