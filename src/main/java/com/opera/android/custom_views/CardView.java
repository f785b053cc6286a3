/*
 * Lays out children inside a card that draws its background, an optional foreground drawable on
 * top, and an optional rounded-rectangle clip whose corners can be switched on one by one. Padding
 * is kept in two parts: `padding` holds the content padding, and `applyPadding` adds
 * `shadowInsets` to it to get the view's real padding. When a child id is set, `onFinishInflate`
 * finds that child and creates a `DrawingRectListener`, which is registered on attach and removed
 * on detach. Each layout pass records the child's rect, and `draw` hands its bottom edge to
 * `ClipLayerDrawable`, which paints the color-filtered copy of the background above that line.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.LayoutUtils;
import unnamed.StyleableAttrs;
import unnamed.ViewTintHelper;
import unnamed.ViewUtils;

public class CardView extends LayoutDirectionFrameLayout implements OperaThemeManager.ThemeListener {

    public final ViewTintHelper cardBackground = new ViewTintHelper(this, 2);
    public final Rect padding = new Rect();
    public final Rect shadowInsets = new Rect();
    public final Path clipPath = new Path();

    public Drawable background;
    public Drawable foreground;
    public boolean clipEnabled;
    public int radius;
    public int corners;
    public float[] radii;
    public RectF bounds = new RectF();
    public ClipLayerDrawable cardDrawable;
    public boolean useThemeColor;
    public int fallbackColor;
    public int childId;
    public View contentView;
    public DrawingRectListener layoutListener;

    public CardView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CardView);
        cardBackground.applyStyle(a, 2);

        foreground = a.getDrawable(6);
        invalidate();
        setWillNotDraw(foreground == null);

        int shadowInset = a.getDimensionPixelSize(10, 0);
        shadowInsets.left = a.getDimensionPixelSize(12, shadowInset);
        shadowInsets.top = a.getDimensionPixelSize(14, shadowInset);
        shadowInsets.right = a.getDimensionPixelSize(13, shadowInset);
        shadowInsets.bottom = a.getDimensionPixelSize(11, shadowInset);

        // Clipping stays off below API 18 whatever the attribute says, so `radii` and `clipPath`
        // are only built and used when this is true.
        clipEnabled = a.getBoolean(15, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        if (clipEnabled) {
            radius = a.getDimensionPixelSize(3, 0);
            corners = a.getInteger(9, 15);
            // corner bits in addRoundRect order: top-left, top-right, bottom-right, bottom-left
            radii = new float[8];
            // Each corner bit fills both the x and y radius of one corner. With the default mask
            // 15 all four corners are rounded; a mask of 3 rounds only the top-left and top-right
            // corners and leaves the bottom corners square.
            radii[0] = radii[1] = hasCorner(1) ? radius : 0;
            radii[2] = radii[3] = hasCorner(2) ? radius : 0;
            radii[4] = radii[5] = hasCorner(4) ? radius : 0;
            radii[6] = radii[7] = hasCorner(8) ? radius : 0;
            setClipChildren(true);
        }

        childId = a.getResourceId(17, View.NO_ID);
        // The theme color is used only when no explicit color attribute is present;
        // `fallbackColor` is still read and is 0 when the attribute is absent.
        useThemeColor = !a.hasValue(16);
        fallbackColor = a.getColor(16, 0);

        a.recycle();

        // The superclass constructor applied the XML padding while `padding` was still null, so
        // these values are the raw XML padding. Here they are kept as content padding, and
        // `applyPadding` then adds the shadow insets on top of them.
        padding.left = getPaddingLeft();
        padding.top = getPaddingTop();
        padding.right = getPaddingRight();
        padding.bottom = getPaddingBottom();

        applyPadding();
    }

    public int getLeftInset() {
        // Example: a content padding of 12 with a shadow inset of 8 gives 4.
        return padding.left - shadowInsets.left;
    }

    public int getRightInset() {
        return padding.right - shadowInsets.right;
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(final Canvas canvas) {
        if (background != null) {
            // The background is re-tinted for the current drawable state on every draw, before the
            // superclass paints it.
            cardBackground.applyTint(cardBackground.view.getDrawableState(), 0, background);
        }

        if (layoutListener != null && cardDrawable != null) {
            // `lastRect.bottom` stays 0 until the listener has seen the child laid out, and a
            // `clipTop` of 0 makes `ClipLayerDrawable` draw unclipped.
            cardDrawable.clipTop = layoutListener.lastRect.bottom;
        }

        if (clipEnabled) {
            // Saving and restoring keeps the clip from affecting anything the parent draws after
            // this view.
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        cardBackground.refreshState();

        // The dark-style color is looked up per drawable state in `updateThemeColor`, so a state
        // change needs that color recomputed.
        if (contentView != null && useThemeColor) {
            updateThemeColor();
        }
    }

    public final boolean hasCorner(int corner) {
        return (corner & corners) != 0;
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        outRect.left += getLeftInset();
        // Each side is shrunk by content padding minus shadow inset, so touches that land in the
        // shadow band miss the card.
        outRect.top += padding.top - shadowInsets.top;
        outRect.right -= getRightInset();
        outRect.bottom -= padding.bottom - shadowInsets.bottom;
    }

    /**
     * Checks if the point is inside the view but outside the card content area defined by the insets.
     *
     * @param x X coordinate of the point.
     * @param y Y coordinate of the point.
     * @return true if the point lies within the insets; false otherwise.
     */
    public boolean isPointOutside(int x, int y) {
        boolean outsideDrawable = x < 0 || y < 0 || x >= getWidth() || y >= getHeight();
        boolean outsideContent = x < getLeftInset()
            || y < padding.top - shadowInsets.top
            || x >= getWidth() - getRightInset()
            || y >= getHeight() - (padding.bottom - shadowInsets.bottom);
        return !outsideDrawable && outsideContent;
    }

    public final void updateThemeColor() {
        // Skipped in the layout editor, where the theme manager's colors are not set up.
        if (isInEditMode()) {
            return;
        }

        ClipLayerDrawable d = cardDrawable;
        if (d == null) {
            return;
        }

        int[] state = getDrawableState();
        int c;
        if (useThemeColor) {
            if (OperaThemeManager.isDarkStyle()) {
                c = ViewUtils.getColorForState2(getContext(), R.color.theme_elevation_24, state);
            } else {
                c = OperaThemeManager.accentColor;
            }
        } else {
            c = fallbackColor;
        }
        // The filter goes only on `copy`, so only the band above `clipTop` is multiplied by the
        // color while the original layer keeps its own colors.
        d.copy.setColorFilter(new PorterDuffColorFilter(c, PorterDuff.Mode.MULTIPLY));

        invalidate();
    }

    public final void applyPadding() {
        // Example: a content padding of 12 and a shadow inset of 8 give a real padding of 20.
        int paddingLeft = padding.left + shadowInsets.left;
        int paddingTop = padding.top + shadowInsets.top;
        int paddingRight = padding.right + shadowInsets.right;
        int paddingBottom = padding.bottom + shadowInsets.bottom;
        super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (layoutListener != null) {
            // This is registered only when a content child was found in `onFinishInflate`;
            // `onDetachedFromWindow` removes the same instance.
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tint helper is reset, presumably because a configuration change can alter resource
        // colors.
        cardBackground.reset();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable d = foreground;
        if (d != null) {
            cardBackground.applyTint(cardBackground.view.getDrawableState(), 1, d);
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        int id = childId;
        if (id != View.NO_ID) {
            // A configured child id that does not resolve is treated as a layout error and fails
            // inflation.
            contentView = findViewById(id);
            if (contentView == null) {
                throw new IllegalStateException("Child with id " + id + " not found");
            }
            layoutListener = new DrawingRectListener();
        }

        // This runs here because the background may have been set before inflation finished.
        updateThemeColor();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (clipEnabled) {
            // `left` and `top` stay 0, so the path covers the whole view. Until the first size
            // change the path is empty.
            bounds.bottom = h;
            bounds.right = w;
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
    }

    @Override
    public void setBackground(Drawable drawable) {
        this.background = drawable;
        // Any drawable is wrapped so the split drawing is possible; passing null clears both
        // fields and the view background.
        this.cardDrawable = drawable != null ? new ClipLayerDrawable(drawable) : null;
        super.setBackground(cardDrawable);
        updateThemeColor();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // this method can be called from superclass constructor
        // before having a chance to initialize its attributes
        if (padding == null) {
            super.setPadding(left, top, right, bottom);
            return;
        }
        // The values passed in are taken as total padding. The shadow insets are subtracted to
        // store content padding, and `applyPadding` adds them back, so the real padding ends up
        // equal to what was passed in.
        padding.set(left - shadowInsets.left, top - shadowInsets.top, right - shadowInsets.right, bottom - shadowInsets.bottom);
        applyPadding();
    }

    /**
     * Tracks the content child's drawing rect in this view's coordinates, so that `draw` can split
     * the background at the child's bottom edge.
     */
    public class DrawingRectListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final Rect lastRect = new Rect();
        public final Rect drawingRect = new Rect();

        @Override
        public void onGlobalLayout() {
            // Layout passes before the child has been laid out would report a meaningless rect, so
            // they are ignored.
            if (LayoutUtils.isLaidOut(contentView)) {
                contentView.getDrawingRect(drawingRect);
                offsetDescendantRectToMyCoords(contentView, drawingRect);
                // The view is invalidated only on an actual change, so repeated layout passes with
                // the same geometry do not cause extra redraws.
                if (!drawingRect.equals(lastRect)) {
                    lastRect.set(drawingRect);
                    invalidate();
                }
            }
        }
    }

    /**
     * A single-layer drawable that paints its child below `clipTop` and a separately mutable copy
     * of that child above it.
     */
    public static class ClipLayerDrawable extends LayerDrawable {

        public Drawable copy;
        public int clipTop;

        public ClipLayerDrawable(Drawable child) {
            super(new Drawable[]{child});
            // Mutating a fresh instance from the constant state lets the copy hold its own color
            // filter without changing the child or other drawables that share its state.
            copy = child.getConstantState().newDrawable().mutate();
        }

        @Override
        public void draw(Canvas canvas) {
            if (clipTop == 0) {
                super.draw(canvas);
                return;
            }
            Rect padding = getBounds();

            canvas.save();
            // Example: with `clipTop` at 120, the original fills rows from 120 to the bottom, and
            // the copy below fills rows 0 to 119.
            canvas.clipRect(padding.left, clipTop, padding.right, padding.bottom);
            super.draw(canvas);
            canvas.restore();

            copy.setBounds(getBounds());
            canvas.save();
            canvas.clipRect(padding.left, 0, padding.right, clipTop);
            copy.draw(canvas);
            canvas.restore();
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Keeps the copy's bounds in step with the layer, so both halves line up.
            copy.setBounds(bounds);
        }
    }
}
