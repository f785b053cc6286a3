/*
 * A settings row built from an inflated layout with a caption, an optional status line and an
 * arrow image. The constructor fills caption and status from XML attributes, and setStatus decides
 * whether the row has one or two lines, which in turn picks the minimum height reported to layout.
 * Enabling or disabling the row passes that state to each child view.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.loc.Localize;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;

public class SpinnerButton extends LayoutDirectionLinearLayout
{
    public final StylingTextView caption;
    public final TextView status;
    public final ImageView arrow;

    public SpinnerButton(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.settings_spinner_button, this);

        caption = (StylingTextView) findViewById(R.id.caption);
        status  = (TextView) findViewById(R.id.status);
        arrow   = (ImageView) findViewById(R.id.arrow);

        // Starts as a one-line row, with the status hidden and the caption centred, so rows
        // without a status attribute keep that look.
        setStatus("");

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SettingsStatusButton);

            // Index 0 fills the caption and index 4 the status. Either may be absent, which leaves
            // the defaults set above.
            if (a.hasValue(0))
            {
                CharSequence s = Localize.getStringFromArray(a, 0);
                caption.setText(s);
            }

            if (a.hasValue(4))
            {
                CharSequence s = Localize.getStringFromArray(a, 4);
                setStatus(s);
            }

            a.recycle();
        }
    }

    public void setStatus(CharSequence text)
    {
        // Empty text hides the status (GONE) and centres the caption vertically. Any other text
        // shows the status and pins the caption to the bottom so the two lines stack. This
        // visibility is what hasTwoLines reads.
        caption.setDirectionalGravity(text.length() == 0 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        status.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        status.setText(text);
    }

    private boolean hasTwoLines()
    {
        return caption.getVisibility() == View.VISIBLE &&
               status.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getSuggestedMinimumHeight()
    {
        // Two visible text lines select the two-line item height resource, read in pixels;
        // otherwise the one-line height is used.
        return getResources().getDimensionPixelSize(
                hasTwoLines()
                ? R.dimen.listview_item_height_two_lines
                : R.dimen.listview_item_height_one_line);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        caption.setEnabled(enabled);
        status.setEnabled(enabled);
        arrow.setEnabled(enabled);
    }
}
