/*
 * Slider that tints its thumb and its progress layer with the theme's accent or primary color, or
 * with a grey when disabled, and adds a dark-theme drawable state. The constructor can swap the
 * thumb for a glyph drawable named by an attribute, then tints once. setEnabled and onThemeRefresh
 * run applyTint again, so the color follows both the enabled state and theme changes. setThumb
 * keeps a reference to the thumb so applyTint can reach it.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.GlyphDrawableLoader;
import unnamed.SeekBarControl;
import unnamed.StyleableAttrs;
import unnamed.ThemeCallbacks;

@SuppressLint("AppCompatCustomView")
public class SeekBar extends android.widget.SeekBar implements ThemeCallbacks, OperaThemeManager.ThemeListener, SeekBarControl {
    /**
     * Extra drawable state added while the theme is dark, so state-list resources can pick dark
     * variants.
     */
    public static final int[] darkThemeState = { R.attr.dark_theme };

    /**
     * Chooses the theme color applyTint uses; a change takes effect only on the next applyTint
     * call.
     */
    public ThemeColor colorStyle = ThemeColor.ThemeAccent;

    public Drawable thumbDrawable;
    /**
     * When false, applyTint removes any filter from the thumb instead of tinting it.
     */
    public boolean tintThumb = true;

    public enum ThemeColor {
        ThemeAccent,
        ThemePrimary;
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.SeekBar);
        // A resource id of 0 means the attribute is absent, and the default thumb is kept.
        final int thumbGlyphResource = a.getResourceId(0, 0);
        a.recycle();

        if (thumbGlyphResource != 0) {
            setThumb(GlyphDrawableLoader.loadGlyphDrawable(getContext(), thumbGlyphResource));
        }

        applyTint();
    }

    public final void applyTint() {
        int color;

        if (isEnabled()) {
            switch (colorStyle) {
                case ThemeAccent:
                    color = OperaThemeManager.accentColor;
                    break;

                case ThemePrimary:
                    color = OperaThemeManager.primaryColor;
                    break;

                default:
                    color = Color.RED;
                    break;
            }
        } else {
            color = ContextCompat.getColor(getContext(), R.color.grey400);
        }

        // MULTIPLY scales each pixel by the color, so white areas take the tint color fully and
        // transparent areas stay transparent.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

        if (thumbDrawable != null) {
            // mutate keeps the filter from reaching other views that share this drawable's state.
            thumbDrawable.mutate().setColorFilter(tintThumb ? filter : null);
        }

        if (getProgressDrawable() != null) {
            // Requires the progress drawable to be a LayerDrawable holding a layer with the
            // progress id; only that layer is tinted, and the other layers keep their colors.
            LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();
            Drawable progressIndicator = progressDrawable.findDrawableByLayerId(android.R.id.progress);
            progressIndicator.mutate().setColorFilter(filter);
        }
    }

    @Override
    public void onThemeRefresh() {
        // The drawable state is rebuilt first so onCreateDrawableState picks up a dark-theme
        // switch before the new tint is applied.
        refreshDrawableState();
        applyTint();
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves room for the dark state, because mergeDrawableStates writes into the free slots
        // at the end of the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + (OperaThemeManager.isDarkTheme() ?
                darkThemeState.length : 0));
        if (OperaThemeManager.isDarkTheme()) {
            mergeDrawableStates(drawableState, darkThemeState);
        }
        return drawableState;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Tinting after super means isEnabled already reports the new value, choosing the theme
        // color or the grey.
        applyTint();
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);

        // Stored only; applyTint is not called here, so a new thumb keeps its own colors until the
        // next applyTint.
        thumbDrawable = thumb;
    }
}
