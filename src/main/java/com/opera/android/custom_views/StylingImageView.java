package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import androidx.core.content.ContextCompat;
import unnamed.GlyphDrawableLoader;
import unnamed.IconTintable;
import unnamed.StyleableAttrs;
import unnamed.TintHelper;
import unnamed.TintState;
import unnamed.VisibilityListener;

/**
 * An image view whose image and background are tinted according to the current theme and the
 * drawable state of the view. Extra drawable states are added for rtl layout, private mode,
 * dark theme, airy style, landscape orientation and long-click-only mode.
 */
@SuppressLint("AppCompatCustomView")
public class StylingImageView extends RoundedCornersImageView implements VisibilityListener, OperaThemeManager.ThemeChangeListener, IconTintable {

    // Extra drawable states of the view
    public static final int[] RTL_STATE = {R.attr.state_rtl};
    public static final int[] DARK_THEME_STATE = {R.attr.dark_theme};
    public static final int[] PRIVATE_MODE_STATE = {R.attr.private_mode};
    public static final int[] LANDSCAPE_MODE_STATE = {R.attr.landscape_mode};
    public static final int[] LONG_CLICK_ONLY_STATE = {R.attr.state_long_click_only};
    public static final int[] AIRY_STATE = {R.attr.airy};
    public static final float DEFAULT_RADIUS = AppUtils2.dpToPx(4.0F);

    /**
     * Flag indicating whether or not the private mode state is applied to this view.
     */
    public boolean privateModeAware;
    /**
     * Flag indicating whether or not this view has the airy state.
     * */
    public boolean airy;
    /**
     * Flag indicating whether or not this view has red circle near
     */
    public boolean hasCircle;
    /**
     * This is the color red circle will be drawn with
     */
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the circle radius
     */
    public float circleRadius;
    /**
     * When set, clicks are ignored and the long-click-only state is applied.
     */
    public boolean privateMode;

    public float[] matrixValues;

    /**
     * Tints the image drawable.
     * */
    public TintHelper imageTintHelper = new TintHelper(this, 1);

    public final TintHelper backgroundTintHelper = new TintHelper(this, 1);

    /**
     * Image resource that is set when the view is attached, visible and has no drawable.
     * */
    public int imageResourceId;

    /**
     * Flag indicating whether the view is attached to a window.
     * */
    public boolean attachedToWindow;

    public StylingImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the image tint, background tint, default image, airy flag, circle settings, optional
     * glyph and enabled flag, then private-mode awareness and long-click-only mode from three
     * separate styled attribute sets; each TypedArray is recycled as soon as its values are read.
     */
    public StylingImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_red_primary));

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.StylingImageView);

        imageTintHelper.readAttributes(styledAttrs, 5);

        backgroundTintHelper.readAttributes(styledAttrs, 1);

        imageResourceId = styledAttrs.getResourceId(3, 0);
        airy = styledAttrs.getBoolean(0, false);
        hasCircle = styledAttrs.getBoolean(6, false);
        circleRadius = styledAttrs.getDimension(2, DEFAULT_RADIUS);
        int glyphResId = styledAttrs.getResourceId(7, 0);
        setEnabled(styledAttrs.getBoolean(4, true));
        styledAttrs.recycle();

        final TypedArray styledAttrs2 = context.obtainStyledAttributes(attrs, StyleableAttrs.StylingImageViewPrivate);
        privateModeAware = styledAttrs2.getBoolean(1, true);
        styledAttrs2.recycle();

        final TypedArray styledAttrs3 = context.obtainStyledAttributes(attrs, StyleableAttrs.Private);
        privateMode = styledAttrs3.getBoolean(0, false);
        styledAttrs3.recycle();

        // The glyph is applied only after all attributes are read, and it overrides any image set
        // through the superclass attributes.
        if (glyphResId != 0) {
            setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), glyphResId));
        }
    }

    /**
     * Sets the default image resource if the view is attached, visible and has no drawable yet.
     */
    public final void refreshImageResource() {
        // Deferred until the view is attached and not GONE, so a hidden or detached view does not
        // load its image; an image set by the caller is never replaced because the drawable must
        // still be null.
        if (imageResourceId != 0 && getDrawable() == null && attachedToWindow && getVisibility() != GONE) {
            setImageResource(imageResourceId);
        }
    }

    @Override
    public void onThemeChanged() {
        refreshDrawableState();
    }

    @Override
    public void onPrivateModeChanged(boolean isPrivate) {
        refreshDrawableState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        refreshImageResource();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        imageTintHelper.onConfigurationChanged();
        backgroundTintHelper.onConfigurationChanged();
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(final int currStateLen) {
        // Both rtl and landscape are read fresh on every state rebuild, which is why configuration
        // and rtl changes call refreshDrawableState.
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        boolean isLandscapeMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        int statesQty = 0;
        if (isRtl)
            statesQty += RTL_STATE.length;

        // In the layout editor the theme manager is not consulted, so private mode and dark theme
        // states are never added there.
        if (!isInEditMode()) {
            if (privateModeAware && OperaThemeManager.privateMode)
                statesQty += PRIVATE_MODE_STATE.length;

            if (OperaThemeManager.isDarkTheme())
                statesQty += DARK_THEME_STATE.length;
        }

        if (airy)
            statesQty += AIRY_STATE.length;

        if (isLandscapeMode)
            statesQty += LANDSCAPE_MODE_STATE.length;

        if (privateMode)
            statesQty += LONG_CLICK_ONLY_STATE.length;

        // Room for the extra states must be reserved before calling super, because
        // mergeDrawableStates writes into the spare slots of the array super returns; the counting
        // above and the merging below must test exactly the same conditions, or the array runs out
        // of space.
        int[] drawableState = super.onCreateDrawableState(currStateLen + statesQty);

        if (isRtl)
            drawableState = mergeDrawableStates(drawableState, RTL_STATE);

        if (!isInEditMode()) {
            if (privateModeAware && OperaThemeManager.privateMode)
                drawableState = mergeDrawableStates(drawableState, PRIVATE_MODE_STATE);

            if (OperaThemeManager.isDarkTheme())
                drawableState = mergeDrawableStates(drawableState, DARK_THEME_STATE);
        }

        if (airy)
            drawableState = mergeDrawableStates(drawableState, AIRY_STATE);

        if (isLandscapeMode)
            drawableState = mergeDrawableStates(drawableState, LANDSCAPE_MODE_STATE);

        if (privateMode)
            drawableState = mergeDrawableStates(drawableState, LONG_CLICK_ONLY_STATE);

        return drawableState;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Undo the fractional part of the image translation so the drawable is drawn pixel-aligned.
        boolean drawSnapOffset = false;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (matrixValues == null) {
                matrixValues = new float[9];
            }
            getImageMatrix().getValues(matrixValues);
            // Translation relative to the pixel that will be snapped onto
            float snapOffsetX = matrixValues[Matrix.MTRANS_X] - ((int) matrixValues[Matrix.MTRANS_X]);
            float snapOffsetY = matrixValues[Matrix.MTRANS_Y] - ((int) matrixValues[Matrix.MTRANS_Y]);
            // The canvas is saved only when there is an offset, and drawSnapOffset records that,
            // so restore is called exactly once for each save.
            if (snapOffsetX != 0.0f || snapOffsetY != 0.0f) {
                drawSnapOffset = true;
                canvas.save();
                canvas.translate(-snapOffsetX, -snapOffsetY);
            }
        }

        super.onDraw(canvas);

        if (drawSnapOffset) {
            canvas.restore();
        }

        // The circle centre sits at the right edge of the intrinsic image assuming the image is
        // horizontally centred; for a 100 px wide view and a 24 px image it is at x = 50 + 12 =
        // 62, y = half the intrinsic height.
        if (hasCircle && drawable != null) {
            int state = canvas.save();
            // Move canvas to the right edge of the horizontally centered image
            canvas.translate(getWidth() / 2 + drawable.getIntrinsicWidth() / 2,
                    drawable.getIntrinsicHeight() / 2);
            // Draw a circle there
            canvas.drawCircle(0, 0, circleRadius, circlePaint);
            canvas.restoreToCount(state);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        refreshDrawableState();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Note that this function is invoked before imageTintHelper is assigned.
        if (imageTintHelper == null) return;

        refreshImageResource();
    }

    @Override
    public void onVisibilityChanged2(boolean isVisible) {
        refreshDrawableState();
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        // Tints are applied on every draw so that a drawable or background replaced since the last
        // state change is still tinted.
        Drawable drawable = getDrawable();
        imageTintHelper.applyTint(drawable);
        Drawable background = getBackground();
        backgroundTintHelper.applyTint(background);
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        // The intrinsic size is captured before super, because a state change can switch a
        // state-list drawable to a child of a different size.
        Drawable oldDrawable = getDrawable();
        int oldDrawableIntrinsicWidth = 0;
        int oldDrawableIntrinsicHeight = 0;
        if (oldDrawable != null) {
            oldDrawableIntrinsicWidth = oldDrawable.getIntrinsicWidth();
            oldDrawableIntrinsicHeight = oldDrawable.getIntrinsicHeight();
        }

        super.drawableStateChanged();
        imageTintHelper.onDrawableStateChanged();

        backgroundTintHelper.onDrawableStateChanged();
        if (oldDrawable != null) {
            // If the drawable's intrinsic size changed, set it again so ImageView picks up the new size.
            if (oldDrawableIntrinsicWidth != oldDrawable.getIntrinsicWidth()
                    || oldDrawableIntrinsicHeight != oldDrawable.getIntrinsicHeight()) {
                // Setting null first is needed because setting the same drawable again is ignored
                // by ImageView and would not remeasure.
                setImageDrawable(null);
                setImageDrawable(oldDrawable);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is wrapped at registration, but privateMode is checked at click time, so
        // later changes to the flag take effect without registering again.
        if (l == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(v -> {
            if (!privateMode) l.onClick(v);
        });
    }

    @Override
    @SuppressLint("ResourceType")
    public void setImageResource(int resourceId) {
        // Glyph resources go through the glyph loader; all other resource ids take the normal
        // ImageView path.
        if (GlyphDrawableLoader.isGlyphResource(getResources(), resourceId)) {
            setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), resourceId));
        } else {
            super.setImageResource(resourceId);
        }
    }

    /**
     * Tints the image with a single color.
     *
     * @param color the color that will be used to tint this view's drawable.
     */
    @Override
    public void setTintColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        imageTintHelper.setTintList(colorStateList);
    }

    /**
     * This resets the image tint to default.
     * */
    public void resetImageTint() {
        // Clears the tint state in place rather than through reset(), then invalidates so the next
        // draw uses no tint.
        TintState tintInfo = imageTintHelper.tintInfo;
        tintInfo.color = 0;
        tintInfo.tintList = null;
        tintInfo.original = null;
        imageTintHelper.view.invalidate();
    }

    /**
     * Dims the image, for the icon of an entry that is hidden.
     */
    public void markHidden() {
        setImageAlpha(0x80);
    }

    /**
     * Resets the background and image tints.
     */
    public void resetTints() {
        backgroundTintHelper.reset();
        imageTintHelper.reset();
    }

    /**
     * Redraws only when the value really changes.
     */
    public void setHasCircle(boolean hasCircle) {
        if (this.hasCircle != hasCircle) {
            this.hasCircle = hasCircle;
            invalidate();
        }
    }
}
