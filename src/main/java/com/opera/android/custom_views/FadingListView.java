/*
 * A ListView that paints an edge glow and a top and bottom fade over its items, using two helpers
 * built from the layout attributes. It also adds dark-theme and private-mode drawable states.
 * dispatchDraw draws the list first, then the glow, then the fade, so both helpers paint on top of
 * the items. The fade length is kept in the fade helper. getVerticalFadingEdgeLength and
 * setFadingEdgeLength read and write it there, with fallbacks while the helper is still null. Both
 * theme callbacks just call refreshDrawableState, which runs onCreateDrawableState again.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.EdgeFadeHelper;
import unnamed.EdgeGlowHelper;
import unnamed.GLDebugProfiler;

/**
 * A ListView which fades its top and bottom edges.
 */
@SuppressWarnings("unused")
public class FadingListView extends ListView implements OperaThemeManager.ThemeListener {
    /**
     * Shared static arrays that are appended to the drawable state. Changing their contents would
     * affect every instance.
     */
    public final static int[] darkThemeStates = {R.attr.dark_theme};
    public final static int[] privateModeStates = {R.attr.private_mode};

    /**
     * Handles fading effect of this view.
     */
    public EdgeFadeHelper fadingEdge;
    /**
     * Stays null when the attributes ask for no glow or the helper returns none; dispatchDraw
     * checks for this.
     */
    public EdgeGlowHelper edgeGlow;
    /**
     * Created lazily on the first draw, and only while GLDebugProfiler.enabled is set.
     */
    public GLDebugProfiler drawTracer;


    public FadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The helpers are assigned only after super() returns, so overrides that ListView calls
        // during construction see null fields.
        fadingEdge = EdgeFadeHelper.create(this, context, attrs);
        edgeGlow = EdgeGlowHelper.create(this, context, attrs);
    }


    @Override
    public boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }


    @Override
    public boolean awakenScrollBars(int startDelay) {
        return super.awakenScrollBars(startDelay);
    }


    @Override
    public boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return super.awakenScrollBars(startDelay, invalidate);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // The profiler is labelled with the runtime class's simple name, so subclasses are traced
        // under their own name.
        if (GLDebugProfiler.enabled) {
            if (drawTracer == null) {
                drawTracer = new GLDebugProfiler(this.getClass().getSimpleName(), this);
            }
            drawTracer.trace();
        }

        super.dispatchDraw(canvas);

        EdgeGlowHelper glow = edgeGlow;
        if (glow != null) {
            glow.draw(canvas);
        }

        EdgeFadeHelper fade = fadingEdge;
        if (fade != null) {
            // Passing 0 for left and right keeps horizontal edges unfaded; only the list's own top
            // and bottom strengths are used.
            fade.draw(canvas,
                    this,
                    0,
                    getTopFadingEdgeStrength(),
                    0,
                    getBottomFadingEdgeStrength());
        }
    }


    @Override
    public void onDarkThemeChanged(boolean enabled) {
        refreshDrawableState();
    }


    @Override
    public int getVerticalFadingEdgeLength() {
        EdgeFadeHelper edge = fadingEdge;
        if (edge == null) {
            // The helper does not exist yet while the super constructor runs.
            return super.getVerticalFadingEdgeLength();
        }
        return edge.fadingLength;
    }


    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Counts the extra state slots so super allocates room for the merges. For example,
        // private mode plus dark theme gives len 2, so super is asked for extraSpace + 2.
        int len = 0;
        if (!isInEditMode()) {
            if (OperaThemeManager.privateMode) {
                len += privateModeStates.length;
            }
            if (OperaThemeManager.isDarkThemeSelected()) {
                len += darkThemeStates.length;
            }
        }
        int[] drawableState = super.onCreateDrawableState(extraSpace + len);
        if (!isInEditMode()) {

            if (OperaThemeManager.privateMode) {
                drawableState = mergeDrawableStates(drawableState, privateModeStates);
            }
            if (OperaThemeManager.isDarkThemeSelected()) {
                drawableState = mergeDrawableStates(drawableState, darkThemeStates);
            }
        }
        return drawableState;
    }


    @Override
    public void setFadingEdgeLength(int length) {
        EdgeFadeHelper edge = fadingEdge;
        if (edge == null) {
            // The helper does not exist yet while the super constructor runs.
            return;
        }
        // Before the helper exists, the requested length is dropped rather than stored.
        edge.fadingLength = length;
    }
}
