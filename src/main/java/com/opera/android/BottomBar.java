package com.opera.android;

import android.view.View;

/** The main activity's bottom navigation bar; it hides in fullscreen. */
public class BottomBar {
    public final View view;

    public BottomBar(View view) {
        this.view = view;
    }

    public void setShown(boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
