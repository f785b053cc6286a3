/*
 * Builds a permission explanation row from three required XML attributes: an icon glyph, a title
 * and a description, each given as a resource id. The icon is tinted with the theme accent colour,
 * and the title and description come from string resources.
 */
package com.opera.android.file_sharing.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.StyleableAttrs;

public class PermissionInfoView extends LayoutDirectionRelativeLayout {
    public PermissionInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.permission_info_view, this);

        // Attribute indices: 0 = description, 1 = icon, 2 = title
        TypedArray sAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.PermissionInfoView);
        // All three attributes are required; a layout that omits any one of them fails inflation
        // with IllegalArgumentException.
        if (!sAttrs.hasValue(1) ||
            !sAttrs.hasValue(2) ||
            !sAttrs.hasValue(0)) {
            throw new IllegalArgumentException("You have to define all required attributes!");
        }
        int icon = sAttrs.getResourceId(1, 0);
        int desc = sAttrs.getResourceId(0, 0);
        int title = sAttrs.getResourceId(2, 0);
        // The ids are plain ints read out already, so the TypedArray can be recycled before they
        // are used.
        sAttrs.recycle();

        StylingImageView iconView = findViewById(R.id.permission_info_view_icon);
        StylingTextView titleView = findViewById(R.id.permission_info_view_title);
        StylingTextView descView = findViewById(R.id.permission_info_view_desc);

        Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(getContext(), icon);
        int color = OperaThemeManager.accentColor;
        // SRC_IN keeps the glyph's shape and alpha but replaces its colour with the accent,
        // whatever colour the glyph was drawn in.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        iconView.setImageDrawable(drawable);

        titleView.setText(title);
        descView.setText(desc);
    }
}
