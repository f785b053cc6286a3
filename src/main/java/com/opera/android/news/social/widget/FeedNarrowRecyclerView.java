/*
 * A FeedRecyclerView that calls update on its NarrowLayoutHelper at construction, on attach to a
 * window, and after each configuration change, so the helper's work is redone whenever the window
 * or configuration may differ.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import unnamed.NarrowLayoutHelper;

public class FeedNarrowRecyclerView extends FeedRecyclerView {

    public final NarrowLayoutHelper narrowLayoutHelper;

    public FeedNarrowRecyclerView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // The helper is built from this view after the super constructor has finished.
        narrowLayoutHelper = new NarrowLayoutHelper(this);
        narrowLayoutHelper.update();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        narrowLayoutHelper.update();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        narrowLayoutHelper.update();
    }
}
