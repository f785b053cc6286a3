/*
 * A TextView that adds RTL, private-mode, dark-theme and landscape flags to its drawable state,
 * tints its compound drawables from that state on every draw, and can flip an item's toggle when
 * its left or right compound drawable is tapped. The constructor reads three styleable groups in
 * turn: tint settings, a directional gravity mode, and four glyph resource ids that become
 * relative compound drawables. Theme, visibility and configuration callbacks all call
 * refreshDrawableState, which rebuilds the state in onCreateDrawableState and then reaches the
 * TintHelper through drawableStateChanged. A non-zero tint color also overrides any text color set
 * later through either setTextColor overload.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.DrawableTouchHelper;
import unnamed.GlyphDrawableLoader;
import unnamed.IconTintable;
import unnamed.ItemLookup;
import unnamed.StyleableAttrs;
import unnamed.TextViewGravityHelper;
import unnamed.TintHelper;
import unnamed.DrawableToggleListener;
import unnamed.ToggleController;
import unnamed.ToggleableItem;
import unnamed.VisibilityListener;

@SuppressLint("AppCompatCustomView")
public class StylingTextView extends TextView implements
        TextViewGravityHelper.GravityHost<StylingTextView>, VisibilityListener,
        OperaThemeManager.ThemeListener, IconTintable {
    /**
     * Each array holds one flag that onCreateDrawableState merges into the drawable state; its
     * length decides how many extra slots are reserved for it.
     */
    public static final int[] darkThemeState = {R.attr.dark_theme};
    public static final int[] privateModeState = {R.attr.private_mode};
    public static final int[] rtlState = {R.attr.state_rtl};
    public static final int[] landscapeState = {R.attr.landscape_mode};
    /**
     * Field initializers run after the TextView constructor returns, so this helper already exists
     * when the constructor body calls readAttributes, but not during the super call.
     */
    public final TintHelper tintHelper = new TintHelper(this, 4);
    /**
     * Stays false when the view is built without attributes, because the attribute default of true
     * is only read when attrs is non-null; when false, the private-mode flag is never added.
     */
    public boolean tintEnabled;
    /**
     * Zero means no override; any other value replaces the color passed to setTextColor(int).
     */
    public int tintColor = 0;
    public final DrawableTouchHelper touchHelper
            = new DrawableTouchHelper(this);
    public final TextViewGravityHelper<StylingTextView> directionHelper =
            new TextViewGravityHelper<>(this);
    /**
     * Built only from a non-zero tintColor; while null, setTextColor(ColorStateList) passes the
     * caller's list through unchanged.
     */
    public ColorStateList textColorList;

    public StylingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylingTextView(Context context,
                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With null attrs nothing below runs: no tint color, no direction mode, no icons.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.StylingTextView);
            tintHelper.readAttributes(a, 1);
            tintColor = a.getColor(0, 0);
            tintEnabled = a.getBoolean(2, true);
            if (tintColor != 0) {
                // The single empty state set matches every state, so the text has one color
                // whatever the view's state.
                textColorList = new ColorStateList(
                        new int[][]{new int[]{}},
                        new int[]{tintColor}
                );
            }
            a.recycle();

            // Each TypedArray is recycled before the next group is obtained.
            a = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.DirectionalText);
            // Keeps the helper's current mode when the attribute is absent.
            directionHelper.mode = a.getInteger(0, directionHelper.mode);
            a.recycle();

            a = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.LayoutDirection);
            // A resource id of 0 means the attribute is absent, so that slot gets a null drawable
            // instead of a glyph load.
            int startIcon = a.getResourceId(2, 0);
            int endIcon = a.getResourceId(1, 0);
            int topIcon = a.getResourceId(3, 0);
            int bottomIcon = a.getResourceId(0, 0);

            Drawable start = startIcon != 0 ?
                    GlyphDrawableLoader.loadGlyphDrawable(
                            context, startIcon) : null;
            Drawable end = endIcon != 0 ?
                    GlyphDrawableLoader.loadGlyphDrawable(
                            context, endIcon) : null;
            Drawable top = topIcon != 0 ?
                    GlyphDrawableLoader.loadGlyphDrawable(
                            context, topIcon) : null;
            Drawable bottom = bottomIcon != 0 ?
                    GlyphDrawableLoader.loadGlyphDrawable(
                            context, bottomIcon) : null;
            a.recycle();

            // The relative setter puts start and end on the correct physical sides for the layout
            // direction and gives each drawable its intrinsic size.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    start, top, end, bottom);
        }
    }

    @Override
    public void setGravity2(int gravity) {
        setGravity(gravity);
    }

    @Override
    public void onVisibilityChanged2(boolean visible) {
        refreshDrawableState();
    }

    @Override
    public boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only runs the drawable logic when the touch helper has a listener. A drawable already being
     * tracked gets the event first; if none is tracked, each non-null compound drawable is offered
     * it in turn until one accepts. While tracking, every action except ACTION_UP is consumed
     * here; on UP, a left or right drawable toggles the item looked up by the listener's key.
     * Anything not consumed falls through to the TextView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DrawableTouchHelper helper = touchHelper;
        boolean handled = false;
        if (helper.listener != null) {
            if (helper.isTracking()) {
                helper.handleTouch(event, helper.touchedDrawable, helper.touchedSide);
            }
            if (!helper.isTracking()) {
                // Look for a compound drawable that takes the touch
                Drawable[] drawables = helper.view.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    // getCompoundDrawables returns left, top, right, bottom, so this mapping holds
                    // only while Side's constants are declared in that same order.
                    DrawableTouchHelper.Side side = DrawableTouchHelper.Side.values()[i];
                    if (drawable != null && helper.handleTouch(event, drawable, side)) {
                        break;
                    }
                }
            }
            if (helper.isTracking()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DrawableToggleListener listener = helper.listener;
                    DrawableTouchHelper.Side side = helper.touchedSide;
                    if (side == DrawableTouchHelper.Side.LEFT
                            || side == DrawableTouchHelper.Side.RIGHT) {
                        // An UP on the top or bottom drawable, or on an item that is missing or
                        // cannot toggle, leaves handled false, so the TextView still receives that
                        // UP.
                        ToggleableItem item = ItemLookup.findItem(listener.key);
                        if (item != null && item.canToggle()) {
                            listener.controller.setToggled(item, !item.toggled);
                            handled = true;
                        }
                    }
                } else {
                    handled = true;
                }
            }
        }
        return handled || super.dispatchTouchEvent(event);
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        TintHelper helper = tintHelper;
        Drawable[] drawables = getCompoundDrawables();
        // The tint is reapplied before every draw from the current state; index i is passed so the
        // helper knows which of the four compound slots it is tinting.
        int[] drawableState = helper.view.getDrawableState();
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable != null) {
                helper.applyTint(drawableState, i, drawable);
            }
        }
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        TintHelper helper = tintHelper;
        // The TextView constructor can trigger drawableStateChanged before this class's fields are
        // initialized, so the helper may still be null here.
        if (helper == null) return;
        helper.onDrawableStateChanged();
    }

    /**
     * setCompoundDrawablesRelative keeps a drawable's existing bounds, so a drawable whose bounds
     * are empty would draw at zero size; this gives it its intrinsic size, and it does nothing for
     * null.
     */
    public final void ensureBounds(Drawable d) {
        if (d != null && d.getBounds().isEmpty()) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
    }

    @Override
    public void onDarkThemeChanged(boolean darkTheme) {
        refreshDrawableState();
    }

    /**
     * Replaces only the start and end drawables; top and bottom come from the current relative
     * drawables at indices 1 and 3. With reset false, the caller must have set the bounds already.
     */
    public void setStartEndDrawables(Drawable start, Drawable end,
                                     boolean reset) {
        if (reset) {
            ensureBounds(start);
            ensureBounds(end);
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(start, drawables[1], end, drawables[3]);
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    public void setDirectionalGravity(int gravity) {
        setGravity(directionHelper.adjustGravity(gravity));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An orientation change flips the landscape flag, so the state is rebuilt after the tint
        // helper is notified.
        tintHelper.onConfigurationChanged();
        refreshDrawableState();
    }

    /**
     * super allocates the state array with extraSpace free slots, and each mergeDrawableStates
     * call fills one of them, so the count here must follow the same conditions as the merges
     * below. Example: an RTL layout in landscape with dark theme on and private mode off reserves
     * 1 + 1 + 1 = 3 extra slots.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        boolean rtl = getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL;
        boolean isLandscapeMode = getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;
        int size = 0;
        if (rtl) size += StylingTextView.rtlState.length;
        // In the layout editor the theme manager is not consulted, so only the RTL and landscape
        // flags can appear there.
        if (!isInEditMode()) {
            if (tintEnabled && OperaThemeManager.privateMode)
                size += StylingTextView.privateModeState.length;
            if (OperaThemeManager.isDarkTheme())
                size += StylingTextView.darkThemeState.length;
        }
        int[] state = super.onCreateDrawableState(extraSpace +
                (isLandscapeMode ? size + landscapeState.length : size));

        if (rtl) state = mergeDrawableStates(state,
                StylingTextView.rtlState);
        if (!isInEditMode()) {
            if (tintEnabled && OperaThemeManager.privateMode)
                state = mergeDrawableStates(state,
                        StylingTextView.privateModeState);
            if (OperaThemeManager.isDarkTheme())
                state = mergeDrawableStates	(state,
                        StylingTextView.darkThemeState);
        }
        return isLandscapeMode ? mergeDrawableStates(state,
                landscapeState) : state;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // A layout-direction change makes the direction helper reapply gravity for the new
        // direction.
        directionHelper.applyGravity();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onTextChanged can run inside the TextView constructor when text is set from XML, before
        // directionHelper is assigned, hence the null check.
        if (directionHelper != null)
            directionHelper.refresh();
    }

    @Override
    public void setTintColor(int color) {
        // Sets one tint color for all states on the compound drawables; the text color is not
        // affected.
        ColorStateList colors = ColorStateList.valueOf(color);
        tintHelper.setTintList(colors);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(tintColor != 0 ? tintColor : color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(textColorList != null ? textColorList : colors);
    }
}
