/*
 * A single-line-capable EditText that keeps its layout tied to the layout direction and the app
 * theme, and can draw its own underline. When built from XML it reads gravity mode, underline
 * flag, per-side icons and an optional fixed line colour, in that order. Direction changes go
 * through onRtlPropertiesChanged: it places the start and end icons on the correct physical sides,
 * then lets directionHelper redo gravity and updates horizontal scrolling, which onTextChanged
 * also updates. Theme callbacks reload the line colour and rebuild the drawable state, which
 * onCreateDrawableState extends with dark-theme and private-mode flags that the underline colour
 * lookup in onDraw reads.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.CanvasDrawUtils;
import androidx.core.content.ContextCompat;
import unnamed.GlyphDrawableLoader;
import unnamed.StyleableAttrs;
import unnamed.TextViewGravityHelper;

@SuppressLint("AppCompatCustomView")
public class TextDirectionEditText extends EditText
	implements TextViewGravityHelper.GravityHost<TextDirectionEditText>, OperaThemeManager.ThemeListener {

	/**
	 * Extra drawable-state attributes, merged in by onCreateDrawableState so state-based colour
	 * lists can react to the dark theme and to private mode.
	 */
	public static final int[] DARK_THEME_STATE = {
		R.attr.dark_theme
	};
	public static final int[] PRIVATE_MODE_STATE = {
		R.attr.private_mode
	};

	/**
	 * Applies gravity for the current direction through setGravity2 and isRtl; refreshed on text
	 * change and direction change.
	 */
	public final TextViewGravityHelper<TextDirectionEditText>
		directionHelper = new TextViewGravityHelper<>(this);

	// Last layout direction seen, used to skip re-setting the same compound drawables
	public int layoutDirectionCache = -1;

	/**
	 * Underline geometry in pixels: distance up from the bottom edge, and thickness when idle
	 * versus focused or pressed.
	 */
	public final int lineBottomMargin = getResources()
		.getDimensionPixelSize(R.dimen.edit_text_line_bottom_margin);
	public final int lineHeightNormal = getResources()
			.getDimensionPixelSize(R.dimen.edit_text_line_height_normal);
	public final int lineHeightActive = getResources()
			.getDimensionPixelSize(R.dimen.edit_text_line_height_active);

	public final ColorStateList errorTextColor =
		ContextCompat.getColorStateList(getContext(), R.color.theme_error_text_color);

	/**
	 * Set from the attribute at index 3 of StyleableAttrs.OperaTheme; when false, onDraw draws no
	 * underline.
	 */
	public boolean showUnderline;
	public Drawable startDrawable;
	public Drawable endDrawable;
	/**
	 * Underline colours picked by drawable state; hasCustomLineColor stops theme changes from
	 * replacing a colour given in XML.
	 */
	public ColorStateList lineColors;
	public boolean hasCustomLineColor;

	public TextDirectionEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Runs before the attributes are read, while hasCustomLineColor is still false, so
		// lineColors starts as the theme colours and also stays set when attributeSet is null.
		updateLineColor();
		if (attributeSet == null)
			return;

		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.DirectionalText);
		directionHelper.mode = typedArray.getInteger(0, directionHelper.mode);
		typedArray.recycle();

		typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.OperaTheme);
		showUnderline = typedArray.getBoolean(3, showUnderline);
		typedArray.recycle();

		typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.LayoutDirection);
		final int endIconDrawableRes = typedArray.getResourceId(1, 0);
		final int startIconDrawableRes = typedArray.getResourceId(2, 0);
		final int topIconDrawableRes = typedArray.getResourceId(3, 0);
		final int bottomIconDrawableRes = typedArray.getResourceId(0, 0);

		// Start and end icons are kept in fields rather than applied here; onRtlPropertiesChanged
		// puts them on the left or right side.
		startDrawable = startIconDrawableRes != 0 ?
				GlyphDrawableLoader.loadGlyphDrawable(context, startIconDrawableRes) : null;
		endDrawable = endIconDrawableRes != 0 ?
				GlyphDrawableLoader.loadGlyphDrawable(context, endIconDrawableRes) : null;

		Drawable topDrawable = topIconDrawableRes != 0 ?
				GlyphDrawableLoader.loadGlyphDrawable(context, topIconDrawableRes) : null;
		Drawable bottomDrawable = bottomIconDrawableRes != 0 ?
				GlyphDrawableLoader.loadGlyphDrawable(context, bottomIconDrawableRes) : null;

		// Top and bottom icons are applied once here; later calls to setCompoundDrawables pass
		// them through unchanged.
		if (topDrawable != null || bottomDrawable != null)
			setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, bottomDrawable);
		// setCompoundDrawables in onRtlPropertiesChanged uses each drawable's current bounds, so
		// they must be set to the intrinsic size first or the icons would have empty bounds.
		ensureDrawableBounds(startDrawable);
		ensureDrawableBounds(endDrawable);
		typedArray.recycle();

		typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TextDirectionEditText);
		if (typedArray.hasValue(0)) {
			lineColors = typedArray.getColorStateList(0);
			hasCustomLineColor = true;
		}
		typedArray.recycle();
	}

	@Override
	public void setGravity2(int gravity) {
		setGravity(gravity);
	}

	@Override
	public boolean isRtl() {
		return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
	}

	public final void ensureDrawableBounds(Drawable drawable) {
		if (drawable != null && drawable.getBounds().isEmpty())
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	/**
	 * Does nothing for multi-line input. Scrolling is turned off only when gravity contains the
	 * RIGHT bits (Gravity.RIGHT or END) and the text is empty. For example, RIGHT with no text
	 * gives false, and LEFT with any text gives true.
	 */
	public void updateHorizontalScrolling() {
		if ((getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0)
			return;

		final boolean shouldHaveHorizontalScrolling =
			(getGravity() & Gravity.RIGHT) != Gravity.RIGHT || !TextUtils.isEmpty(getText());

		setHorizontallyScrolling(shouldHaveHorizontalScrolling);
	}

	@Override
	public void onDarkThemeChanged(boolean isPureDark) {
		updateLineColor();
		refreshDrawableState();
	}

	public final void updateLineColor() {
		if (hasCustomLineColor)
			return;
		lineColors = OperaThemeManager.getThemeColorStateList(getContext());
	}

	@Override
	public void onThemeRefresh() {
		refreshDrawableState();
		updateLineColor();
	}

	/**
	 * mergeDrawableStates writes into spare slots at the end of the array, so the state lengths
	 * are reserved from super before merging. Both checks use the same conditions, so the reserved
	 * space matches what is merged.
	 */
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int additionalLength = 0;
		if (OperaThemeManager.isDarkTheme()) {
			additionalLength += DARK_THEME_STATE.length;
		}

		if (OperaThemeManager.privateMode)
			additionalLength += PRIVATE_MODE_STATE.length;

		int[] drawableState = super.onCreateDrawableState(extraSpace + additionalLength);
		if (OperaThemeManager.isDarkTheme()) {
			drawableState = mergeDrawableStates(drawableState, DARK_THEME_STATE);
		}

		if (OperaThemeManager.privateMode)
			drawableState = mergeDrawableStates(drawableState, PRIVATE_MODE_STATE);

		return drawableState;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!showUnderline)
			return;

		// The underline runs from scrollX plus left padding to scrollX plus width minus right
		// padding, so it follows the scrolled text. For example, width 300, padding 16 and scrollX
		// 0 give 16 to 284, starting lineBottomMargin above the bottom.
		final boolean active = isFocused() || isPressed();

		final int scrollOffset = getScrollX();
		final int startX = scrollOffset;
		final int endX = scrollOffset + getWidth();
		final int lineY = getHeight() - lineBottomMargin;
		final int height = active ? lineHeightActive : lineHeightNormal;

		// The colour depends on the state built by onCreateDrawableState; if no entry matches, the
		// line is transparent.
		final int color = lineColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
		CanvasDrawUtils.fillRect(canvas, startX + getPaddingLeft(),
				lineY,
				endX - getPaddingRight(),
				lineY + height,
				color);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
		super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);

		// When the field is empty, accessibility services get the hint instead of empty text.
		if (TextUtils.isEmpty(getText())) {
			accessibilityNodeInfo.setText(getHint());
		} else {
			accessibilityNodeInfo.setText(getText());
		}
	}

	@Override
	public void onRtlPropertiesChanged(int layoutDirection) {
		super.onRtlPropertiesChanged(layoutDirection);
		// Swap the start and end icons when the layout direction flips
		if (startDrawable != null || endDrawable != null) {
			// Top and bottom are taken from the current compound drawables so only the sides
			// change; in RTL the end icon is placed on the left.
			if (layoutDirection != layoutDirectionCache) {
				final int currentLayoutDirection = getLayoutDirection();
				final boolean rtl = currentLayoutDirection == LAYOUT_DIRECTION_RTL;
				final Drawable[] drawables = getCompoundDrawables();

				setCompoundDrawables(
						rtl ? endDrawable : startDrawable,
						drawables[1], // top
						rtl ? startDrawable : endDrawable,
						drawables[3]);// bottom
				layoutDirectionCache = currentLayoutDirection;
			}
		}
		// Runs on every direction change, even when no icons are set.
		refreshDrawableState();
		directionHelper.applyGravity();
		updateHorizontalScrolling();
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int after) {
		super.onTextChanged(text, start, lengthBefore, after);
		// The field is only null while the EditText superclass constructor is still running,
		// because field initializers run after it; the check covers a text callback made at that
		// point.
		if (directionHelper != null)
			directionHelper.refresh();
		updateHorizontalScrolling();
	}
}
