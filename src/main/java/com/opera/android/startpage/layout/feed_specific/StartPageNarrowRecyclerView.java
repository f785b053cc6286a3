/*
 * Start page recycler view that calls update on its NarrowLayoutHelper after construction, on
 * every attach to a window and on every configuration change. This re-runs the helper whenever the
 * view's window or configuration may have changed.
 */
package com.opera.android.startpage.layout.feed_specific;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import unnamed.NarrowLayoutHelper;

public class StartPageNarrowRecyclerView extends StartPageRecyclerView {
    public final NarrowLayoutHelper layoutHelper = new NarrowLayoutHelper(this);

    public StartPageNarrowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutHelper.update();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.layoutHelper.update();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.layoutHelper.update();
    }
}
