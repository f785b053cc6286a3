/*
 * A RecyclerView that draws a glow and a four-edge fade over its content. It also slides an
 * accent-coloured underline between items and snaps to the item nearest the horizontal centre. The
 * underline follows pagePosition and pageOffset, which this class never sets itself. Drawing
 * interpolates between the bottom centres and widths of that item and the next. For snapping,
 * onScrollStateChanged records settledPosition when a drag begins and keeps scrollState at
 * DRAGGING through SETTLING. This lets fling's snapByDirection still act, and snapByDirection(0)
 * then snaps again once scrolling is idle. A non-null scrollListener is told to save and restore
 * its scroll state.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import unnamed.EdgeFadeHelper;
import unnamed.EdgeGlowHelper;
import unnamed.FileBrowserFragment;
import unnamed.GLDebugProfiler;
import unnamed.StringUtils;

/**
 * RecyclerView that support some helper functions like
 * EdgeFadeHelper and EdgeGlowHelper
 */
public class FadingRecyclerView extends StylingRecyclerView {

    /**
     * Has no methods. Any object stored in scrollListener must actually be a FileBrowserFragment,
     * because both callbacks below cast it to that type.
     */
    public interface ScrollListener {

    }

    // Scroll state flag
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    // Position of the underlined item and the offset towards the next one
    public int pagePosition = -1;
    /**
     * Fraction of the way from pagePosition toward the next item. Only values above 0 make
     * dispatchDraw look up item pagePosition + 1.
     */
    public float pageOffset;
    public final Paint underlinePaint = new Paint();
    /**
     * Bar height in pixels. It is both the rectangle's height and the amount the bar is lifted, so
     * its bottom sits on the item's bottom edge.
     */
    public final int underlineHeight;

    // Centered position saved when dragging starts
    public int settledPosition;

    /**
     * Final and not null-checked in the fading-length getters, unlike in dispatchDraw.
     */
    public final EdgeFadeHelper fadingEdge;
    public final EdgeGlowHelper edgeGlow;
    public GLDebugProfiler drawTracer;

    public ScrollListener scrollListener;

    public FadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        underlineHeight = getResources()
                .getDimensionPixelSize(R.dimen.news_feed_category_view_underline_size);

        // Set once here and again in both theme callbacks, each followed by invalidate so the next
        // frame uses the new accent colour.
        underlinePaint.setColor(OperaThemeManager.accentColor);

        setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(this) {

            @Override
            public void applyTheme(View view) {
                underlinePaint.setColor(OperaThemeManager.accentColor);
                FadingRecyclerView.this.invalidate();
            }

            @Override
            public void onDarkThemeChanged(boolean darkThemeSelected) {
                underlinePaint.setColor(OperaThemeManager.accentColor);
                FadingRecyclerView.this.invalidate();
            }
        });

        fadingEdge = EdgeFadeHelper.create(this, context, attrs);
        edgeGlow = EdgeGlowHelper.create(this, context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (GLDebugProfiler.enabled) {
            if (drawTracer == null) {
                drawTracer = new GLDebugProfiler(FadingRecyclerView.class.getSimpleName(), this);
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
            fade.draw(canvas,
                    this,
                    getLeftFadingEdgeStrength(),
                    getTopFadingEdgeStrength(),
                    getRightFadingEdgeStrength(),
                    getBottomFadingEdgeStrength()
            );
        }

        // No underline while pagePosition is -1, when there are no children, or when that item is
        // not laid out.
        if (pagePosition != -1 && getChildCount() > 0) {
            View currentView = getLayoutManager().findViewByPosition(pagePosition);
            if (currentView != null) {
                View nextView = null;
                if (pageOffset > 0) {
                    nextView = getLayoutManager().findViewByPosition(pagePosition + 1);
                }

                int targetWidth = currentView.getWidth();

                Point currentPos = new Point(
                        currentView.getLeft() + currentView.getWidth() / 2,
                        currentView.getBottom()
                );

                Point nextPos;
                // With no next view (offset 0, or the next item not laid out), the target is a
                // point one item-width to the right at the same y. At offset 0 the interpolation
                // then stays on the current item.
                if (nextView == null) {
                    nextPos = new Point(
                            currentPos.x + currentView.getWidth(),
                            currentPos.y
                    );
                } else {
                    // The bar width moves from the current width toward the next. For example,
                    // widths 200 and 100 at offset 0.5 give delta 50, so targetWidth is 150.
                    int delta = (int) ((targetWidth - nextView.getWidth()) * pageOffset);
                    targetWidth -= delta;
                    nextPos = new Point(
                            nextView.getLeft() + nextView.getWidth() / 2,
                            nextView.getBottom()
                    );
                }

                // The scaled x is treated as the bar's centre: subtracting half of targetWidth
                // gives the left edge. The y has underlineHeight subtracted so the bar ends at the
                // interpolated bottom.
                int indicatorX = (int) StringUtils.scaleWithOffset(nextPos.x, currentPos.x,
                        pageOffset, currentPos.x) - targetWidth / 2;
                int indicatorY = (int) StringUtils.scaleWithOffset(nextPos.y, currentPos.y,
                        pageOffset, currentPos.y) - underlineHeight;

                canvas.drawRect(indicatorX, indicatorY,
                        indicatorX + targetWidth, indicatorY + underlineHeight, underlinePaint);
            }
        }
    }

    /**
     * Both axes share the single length from the fade helper.
     */
    @Override
    public int getHorizontalFadingEdgeLength() {
        return fadingEdge.fadingLength;
    }

    @Override
    public int getVerticalFadingEdgeLength() {
        return fadingEdge.fadingLength;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        int minFlingThreshold = configuration.getScaledMinimumFlingVelocity();

        // Reduces the horizontal velocity to -1, 0 or 1. Speeds at or below the minimum fling
        // velocity give 0, so snapping targets the centred item. For example, -3000 with a
        // threshold of 50 gives -1.
        int flingDirection = Math.abs(velocityX) > minFlingThreshold
                ? (int) Math.signum(velocityX)
                : 0;

        // reverse direction in RTL
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            flingDirection = -flingDirection;
        }

        // The platform fling runs first. snapByDirection then replaces it with a smooth scroll,
        // but only if scrollState still reads DRAGGING. Super's result is returned either way.
        boolean superFling = super.fling(velocityX, velocityY);

        snapByDirection(flingDirection);

        return superFling;
    }

    /**
     * Scans the attached children for the smallest distance between a child's centre and the
     * view's centre. The strict less-than keeps the earlier child on ties.
     */
    public final int getCenteredPosition() {
        int centerX = getWidth() / 2;
        View centredView = null;
        int centredDelta = Integer.MAX_VALUE;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenterX = child.getLeft() + child.getWidth() / 2;
            int delta = Math.abs(childCenterX - centerX);
            if (delta < centredDelta) {
                centredDelta = delta;
                centredView = child;
            }
        }

        return getChildAdapterPosition(centredView);
    }

    @Override
    public float getTopFadingEdgeStrength() {
        // With a LinearLayoutManager, the top strength rises linearly with the scroll offset. For
        // example, fadingLength 40 and offset 10 give 0.25, and any offset of 40 or more gives 1.
        // A fadingLength of 0 returns 1 without dividing.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            int verticalOffset = computeVerticalScrollOffset();
            int fadingLength = fadingEdge.fadingLength;
            return verticalOffset < fadingLength ? (float) verticalOffset / fadingLength : 1;
        }
        return super.getTopFadingEdgeStrength();
    }

    public final void snapByDirection(int direction) {
        // Acts only during a drag, or during the settling that follows one, because settling never
        // overwrites scrollState.
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING ||
                getChildCount() == 0) {
            return;
        }

        int centeredPos = getCenteredPosition();

        if (centeredPos == RecyclerView.NO_POSITION) {
            return;
        }

        // If the item centred at drag start is still centred, the target moves one item in the
        // fling direction, clamped to the adapter's range. For example, settled 3 with direction 1
        // gives 4, while at the last item the target stays put.
        if (centeredPos == settledPosition) {
            // settled view is still centred so we should scroll by 1 item
            centeredPos += direction;
            centeredPos = AppUtils2.clampInt(centeredPos,
                    0,
                    getAdapter().getItemCount() - 1);
        }

        smoothScrollToPosition(centeredPos);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The position is saved before the layout manager is applied again and the views are
        // refreshed.
        if (scrollListener != null) {
            FileBrowserFragment listener = ((FileBrowserFragment) scrollListener);
            listener.saveScrollPosition();
            listener.applyLayoutManager();
            listener.refreshViews();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (scrollListener != null) {
            FileBrowserFragment listener = ((FileBrowserFragment) scrollListener);

            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // The scroll position is saved whenever scrolling comes to rest.
                listener.saveScrollPosition();
            }
        }

        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Remember which view is centred when the user starts dragging
            settledPosition = getCenteredPosition();
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Scrolling was stopped, thus we need to snap to the nearly centred view
            snapByDirection(0);
        }

        // Settling keeps the dragging state so that a fling can still snap
        if (state != RecyclerView.SCROLL_STATE_SETTLING) {
            // SETTLING is never stored, so a fling's settle still counts as the drag that started
            // it.
            scrollState = state;
        }
    }

}
