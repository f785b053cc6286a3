/*
 * Inflates the disconnected-device layout, sets a cross glyph and the owner device glyph, and
 * exposes the name text, reconnect button and cross icon as fields for callers to fill and wire.
 */
package com.opera.android.file_sharing.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;

public class DisconnectedView extends RelativeLayout {
    public TextView deviceName;
    public View reconnectButton;
    public StylingImageView crossIcon;

    public DisconnectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.device_connection_disconnected_view, this);

        StylingImageView image = findViewById(R.id.android_nearby_device_connection_img);
        deviceName = findViewById(R.id.android_nearby_device_name);
        reconnectButton = findViewById(R.id.android_nearby_reconnect_button);
        crossIcon = findViewById(R.id.android_nearby_device_connection_img_cross);

        crossIcon.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_device_connection_cross));
        // In the layout editor the constructor stops here, so the preview shows the cross while
        // the main image keeps what the layout gives it.
        if (isInEditMode()) return;
        image.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_device_connection_owner));
    }
}
