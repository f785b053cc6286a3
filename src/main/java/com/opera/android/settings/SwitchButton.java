/*
 * A settings row pairing a caption and an optional status line with a switch, exposing the
 * switch's state through Checkable. The constructor applies caption, status and initial checked
 * state from XML attributes before hooking up checkListener, which forwards each switch change to
 * the optional CheckedListener. setCheckedSilently detaches that hook while it changes the state.
 * The status text decides between one- and two-line layout, and so the minimum height.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.compat.SwitchCompat;
import com.opera.android.loc.Localize;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.SwitchToggleListener;

public class SwitchButton extends LayoutDirectionLinearLayout
        implements Checkable
{
    public final StylingTextView caption;
    public final TextView status;
    public final SwitchCompat switcher;

    /**
     * Receives the row itself on each checked change of the switch. It may stay null, in which
     * case changes go unreported.
     */
    public CheckedListener listener;

    /**
     * Kept in a field so setCheckedSilently can detach and reattach the same instance.
     */
    public final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (listener != null)
            {
                listener.onChanged(SwitchButton.this);
            }
        }
    };

    public SwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.settings_switch_button, this);

        caption  = (StylingTextView) findViewById(R.id.caption);
        status   = (TextView) findViewById(R.id.status);
        switcher = (SwitchCompat) findViewById(R.id.switcher);

        setStatus("");

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SettingsStatusButton);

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

            // The initial checked state from index 1 is applied while no change listener is set,
            // so building the row never fires onChanged.
            if (a.hasValue(1))
            {
                switcher.setChecked(a.getBoolean(1, false));
            }

            a.recycle();
        }

        switcher.setOnCheckedChangeListener(checkListener);

        // Clicks anywhere on the row, not only on the switch itself, go to this listener.
        setOnClickListener(new SwitchToggleListener(this));
    }

    public void setCaptionRes(int caption)
    {
        CharSequence s = getContext().getString(caption);
        this.caption.setText(s);
    }

    /**
     * Removes checkListener around setChecked so CheckedListener is not told about this change,
     * then restores it. The plain setChecked and toggle below do notify it whenever the state
     * actually changes.
     */
    public void setCheckedSilently(boolean checked)
    {
        switcher.setOnCheckedChangeListener(null);
        switcher.setChecked(checked);
        switcher.setOnCheckedChangeListener(checkListener);
    }

    public void setStatusRes(int status)
    {
        setStatus(getContext().getString(status));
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

    public void setStatus(CharSequence text)
    {
        caption.setDirectionalGravity(text.length() == 0 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        // Same rule as the other rows: empty text hides the status and centres the caption, and
        // anything else gives a two-line row.
        status.setVisibility(text.length() == 0 ? GONE : VISIBLE);
        status.setText(text);
    }

    @Override
    public boolean isChecked()
    {
        return switcher.isChecked();
    }

    @Override
    public void setChecked(boolean checked)
    {
        switcher.setChecked(checked);
    }

    @Override
    public void toggle()
    {
        switcher.toggle();
    }

    @Override
    public void setClickable(boolean clickable)
    {
        // The switch follows the row's clickable flag, so it cannot be tapped directly when the
        // row itself is not clickable.
        super.setClickable(clickable);
        switcher.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        caption.setEnabled(enabled);
        status.setEnabled(enabled);
        switcher.setEnabled(enabled);
    }

    public interface CheckedListener
    {
        void onChanged(SwitchButton switchButton);
    }
}
