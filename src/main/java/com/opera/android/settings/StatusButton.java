/*
 * A settings row holding a caption, an optional status line and an icon, inflated from a layout
 * and set up from XML attributes. The constructor reads caption, status, icon image, icon tint and
 * a mode from the styled attributes. setStatus toggles the status line, which hasTwoLines reads to
 * choose the suggested minimum height. Tinting reaches the icon through the IconTintable
 * interface.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.loc.Localize;
import com.opera.mini.pro.R;

import unnamed.IconTintable;
import unnamed.StyleableAttrs;

public class StatusButton extends LayoutDirectionLinearLayout
        implements IconTintable
{
    public enum Mode
    {
        Normal,
        Iconed;
    }

    /**
     * Defaults to Normal; the constructor may replace it from attribute index 5.
     */
    public Mode mode = Mode.Normal;

    public StylingTextView caption;
    public TextView status;
    public StylingImageView icon;

    public StatusButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.settings_status_button, this);

        setOrientation(HORIZONTAL);

        caption = (StylingTextView) findViewById(R.id.caption);
        status  = (TextView) findViewById(R.id.status);
        icon = (StylingImageView) findViewById(com.opera.mini.pro.R.id.icon);

        // Begins in one-line form so a row without a status attribute shows only the centred
        // caption.
        setStatus("");

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SettingsStatusButton);

            if (a.hasValue(0))
            {
                String s = Localize.getStringFromArray(a, 0);
                caption.setText(s);
            }

            if (a.hasValue(4))
            {
                CharSequence s = Localize.getStringFromArray(a, 4);
                setStatus(s);
            }

            // An icon resource at index 2 is set and the icon made visible; without it the icon
            // keeps the visibility given by the layout.
            if (a.hasValue(2))
            {
                int icon = a.getResourceId(2, 0);
                this.icon.setImageResource(icon);
                this.icon.setVisibility(View.VISIBLE);
            }

            if (a.hasValue(3))
            {
                ColorStateList tint = a.getColorStateList(3);

                // A tint attribute that resolves to no color state list becomes fully transparent,
                // so the tint helper never receives null.
                if (tint == null)
                {
                    tint = ColorStateList.valueOf(Color.TRANSPARENT);
                }

                icon.imageTintHelper.setTintList(tint);
            }

            // The attribute value is matched against the enum ordinals: 0 gives Normal, 1 gives
            // Iconed, and any other number, such as 7, falls back to Normal. With no attribute the
            // current ordinal is the default, so the field stays unchanged.
            int mode = a.getInteger(5, this.mode.ordinal());
            if (mode != this.mode.ordinal())
            {
                if (mode == Mode.Normal.ordinal())
                {
                    this.mode = Mode.Normal;
                }
                else if (mode == Mode.Iconed.ordinal())
                {
                    this.mode = Mode.Iconed;
                }
                else
                {
                    this.mode = Mode.Normal;
                }
            }

            a.recycle();
        }
    }

    public void setCaptionRes(int caption)
    {
        CharSequence s = getContext().getString(caption);
        this.caption.setText(s);
    }

    public void setStatus(CharSequence text)
    {
        // Empty text hides the status and centres the caption vertically. Otherwise the status
        // shows and the caption sits at the bottom, making a two-line row whose suggested minimum
        // height is the larger resource.
        caption.setDirectionalGravity(text.length() == 0 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        status.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        status.setText(text);
    }

    private boolean hasTwoLines()
    {
        return caption.getVisibility() == View.VISIBLE
               && status.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getSuggestedMinimumHeight()
    {
        return getResources().getDimensionPixelSize(
                hasTwoLines()
                ? R.dimen.listview_item_height_two_lines
                : R.dimen.listview_item_height_one_line);
    }

    @Override
    public void setTintColor(int tint)
    {
        icon.setTintColor(tint);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        caption.setEnabled(enabled);
        status.setEnabled(enabled);
    }
}
