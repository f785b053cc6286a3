/*
 * A NestedScrollView that fades only its top edge and adds dark-theme and private-mode drawable
 * states. The fade strength is computed in dispatchDraw from the scroll position rather than from
 * a fading-edge getter. Theme refreshes rebuild the drawable state, while dark-theme changes are
 * ignored.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.EdgeFadeHelper;
import unnamed.GLDebugProfiler;

/**
 * A ScrollView which fades its top edge.
 */
@SuppressWarnings("unused")
public class FadingScrollView extends NestedScrollView implements OperaThemeManager.ThemeListener {
    public final static int[] darkThemeStates = { R.attr.dark_theme };
    public final static int[] privateModeStates = { R.attr.private_mode };

    /**
     * Handles fading effect of this view.
     */
    public EdgeFadeHelper fadingEdge;
    public GLDebugProfiler drawTracer;

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Assigned after super() returns, which is why dispatchDraw checks the helper for null.
        fadingEdge = EdgeFadeHelper.create(this, context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (GLDebugProfiler.enabled) {
            if (drawTracer == null) {
                drawTracer = new GLDebugProfiler(FadingScrollView.class.getSimpleName(), this);
            }
            drawTracer.trace();
        }

        super.dispatchDraw(canvas);

        EdgeFadeHelper edgeFadeHelper = fadingEdge;
        if (edgeFadeHelper != null) {
            // The top strength is 0 with no child; otherwise it is scrollY divided by
            // fadingLength, capped at 1. For example, fadingLength 50 and scrollY 20 give 0.4.
            // Left, right and bottom stay 0.
            edgeFadeHelper.draw(canvas,
                    this,
                    0,
                    getChildCount() == 0 ? 0
                            : getScrollY() < edgeFadeHelper.fadingLength
                                    ? (float) getScrollY() / edgeFadeHelper.fadingLength
                                    : 1,
                    0,
                    0);
        }
    }

    /**
     * Left empty, so the drawable states change only through onThemeRefresh.
     */
    @Override
    public void onDarkThemeChanged(boolean enabled) {
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Here the dark-theme state is appended before the private-mode state, the reverse of
        // FadingListView's order.
        int len = 0;
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkThemeSelected()) {
                len += darkThemeStates.length;
            }
            if (OperaThemeManager.privateMode) {
                len += privateModeStates.length;
            }
        }
        int[] drawableState = super.onCreateDrawableState(extraSpace + len);
        if (!isInEditMode()) {

            if (OperaThemeManager.isDarkThemeSelected()) {
                drawableState = mergeDrawableStates(drawableState, darkThemeStates);
            }
            if (OperaThemeManager.privateMode) {
                drawableState = mergeDrawableStates(drawableState, privateModeStates);
            }
        }
        return drawableState;
    }
}
