/*
 * The root layout, which during its own measure pass makes getChildAt return a zero-sized,
 * unattached placeholder view in place of null, and reports any child removal then as an exception
 * to CrashReporter. When OperaSettingsLoader holds overridden settings with showOverlay set, it
 * also strokes a rounded rectangle along its edges over the children. The measuring flag is set
 * only around super.onMeasure.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.AppUtils2;
import unnamed.CrashReporter;
import unnamed.CanvasDrawUtils;
import unnamed.GridDragLayout;
import unnamed.MainThread;
import unnamed.OperaSettingsLoader;
import unnamed.TouchTracker;

public class RootView extends GridDragLayout {

    public final TouchTracker.State touchTracker = new TouchTracker.State();

    public boolean measuring;
    public int cornerRadius;
    public boolean debugEnabled;

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        debugEnabled = false;

        if (OperaSettingsLoader.instance.isOverridden()) {
            OperaSettingsLoader.SettingsRecord info = OperaSettingsLoader.instance.settings;
            if (info != null && info.showOverlay) {
                // A nonzero radius is what switches the overlay on in dispatchDraw.
                cornerRadius = (int) AppUtils2.dpToPx(3.0f);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the stroke sits on top of them.
        super.dispatchDraw(canvas);
        if (cornerRadius > 0) {
            CanvasDrawUtils.strokeRect(canvas, 0, 0, getWidth(), getHeight(), cornerRadius, 0xaa673ab7);
        }
    }

    @Override
    public View getChildAt(int index) {
        if (!measuring) {
            return super.getChildAt(index);
        }

        final View view = super.getChildAt(index);
        if (view != null) {
            return view;
        }

        // A new placeholder is made for each such call; it is never added to this layout, and its
        // layout params ask for 0 by 0.
        final View fakeView = new View(getContext());
        fakeView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));

        return fakeView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);
        // The tracker's timestamp is reset to 0 after every dispatched event.
        touchTracker.timestamp = 0L;

        if (debugEnabled) {
            TouchTracker debug = TouchTracker.debug;
            MainThread.check();
        }
        TouchTracker primary = TouchTracker.primary;
        MainThread.check();
        TouchTracker primaryAgain = TouchTracker.primary;

        return res;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuring = false;
    }

    @Override
    public void removeView(View view) {
        if (measuring) {
            // Only reported, not thrown: the removal still goes ahead.
            CrashReporter.reportException(new IllegalStateException("#removeView while #onMeasure"));
        }
        super.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        if (measuring) {
            CrashReporter.reportException(new IllegalStateException("#removeView while #onMeasure"));
        }
        super.removeViewInLayout(view);
    }
}
