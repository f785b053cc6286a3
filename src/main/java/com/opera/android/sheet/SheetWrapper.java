package com.opera.android.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.android.Dimmer;
import com.opera.mini.pro.R;

import unnamed.StatusBarColorManager;

/**
 * Container for a sheet that registers its dimmer with StatusBarColorManager while attached to a
 * window.
 */
public class SheetWrapper extends FrameLayout
{
    public Dimmer dimmer;

    public SheetWrapper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // dimmer is found in onFinishInflate, so a wrapper built without inflation passes null
        // here.
        StatusBarColorManager.addDimmer(dimmer);
    }

    @Override
    public void onDetachedFromWindow()
    {
        Dimmer dimmer = this.dimmer;
        // Only where addDimmer registered one: the dimmer's callback is cleared and removed from the
        // manager's list, so it is no longer called after detach.
        if (StatusBarColorManager.supportsStatusBarColor())
        {
            // Unregister the callback that was attached to the dimmer
            Dimmer.DimmerListener callback = dimmer.listener;
            dimmer.listener = null;
            StatusBarColorManager.dimmers.remove(callback);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        dimmer = (Dimmer) findViewById(R.id.slidein_dimmer);
    }
}
