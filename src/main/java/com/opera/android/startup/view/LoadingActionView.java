/*
 * A compound view whose constructor inflates the loading_action layout into itself and keeps its
 * child views in public fields, so that outside code can reach the icon container, message text,
 * done glyph, loading icon and done background directly.
 */
package com.opera.android.startup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.ViewScaleAnimation;

public class LoadingActionView extends LayoutDirectionLinearLayout
{

    public View iconContainer;
    public StylingTextView messageText;
    public StylingImageView doneGlyph;
    public View loadingIcon;
    public View doneBg;
    /**
     * Never assigned here; the install messages animator sets the pulse of the loading icon.
     */
    public ViewScaleAnimation loadingAnimation;

    public LoadingActionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with this view as root adds the layout's views as its children, which the
        // findViewById lookups below depend on; a lookup gives null if its id is not in the
        // layout.
        inflate(getContext(), R.layout.loading_action, this);
        iconContainer = findViewById(R.id.icon_container);
        messageText = (StylingTextView) findViewById(R.id.description);
        doneGlyph = (StylingImageView) findViewById(R.id.icon_done_glyph);
        loadingIcon = findViewById(R.id.icon_pulse_bg);
        doneBg = findViewById(R.id.icon_done_bg);
    }
}
