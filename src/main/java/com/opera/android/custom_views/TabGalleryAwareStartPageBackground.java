/*
 * A start-page background that swaps its drawable with the theme and hides itself around other
 * browser backends. The state-list drawable built in the constructor chooses from the private-mode
 * and dark-theme flags that StylingView adds to the drawable state. The view registers on the
 * event bus when constructed and reacts to backend-switch and GLUI visibility events.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.StateSet;

import com.opera.android.browser.BackendSwitchEvent;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.tabui.GLUIVisibilityChangeEvent;
import com.opera.mini.pro.R;

import unnamed.DrawableLoader;
import unnamed.EventBus;
import unnamed.RuntimeMethodAnnotation;

public final class TabGalleryAwareStartPageBackground extends StylingView {
    /**
     * Created without a looper, so it posts to the looper of the thread that constructs the view.
     */
    public final Handler hideHandler = new Handler();

    public TabGalleryAwareStartPageBackground(
            Context context,
            AttributeSet attrs) {
        super(context, attrs, 0);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first matching entry, so the private image wins over the
        // dark one when both flags are set, and the wildcard entry must come last.
        stateListDrawable.addState(new int[] {R.attr.private_mode},
                DrawableLoader.load(getResources(),
                        R.drawable.start_page_background_private,
                        getContext().getTheme()));
        stateListDrawable.addState(new int[] {R.attr.dark_theme},
                DrawableLoader.load(getResources(),
                        R.drawable.start_page_background_dark,
                        getContext().getTheme()));
        stateListDrawable.addState(StateSet.WILD_CARD,
                DrawableLoader.load(getResources(),
                        R.drawable.start_page_background_light,
                        getContext().getTheme()));

        setBackground(stateListDrawable);
        EventBus.register(this);
    }

    @RuntimeMethodAnnotation
    public final void onBackendSwitch(
            BackendSwitchEvent backendSwitchEvent) {
        BrowserFragment.BackendType backend = backendSwitchEvent.to;
        // Switching to OBML hides the background, a switch to GLUI leaves its visibility as it is,
        // and any other backend shows it.
        if (backend == BrowserFragment.BackendType.OBML) {
            setVisibility(INVISIBLE);
        } else if (backend != BrowserFragment.BackendType.GLUI) {
            setVisibility(VISIBLE);
        }
    }

    @RuntimeMethodAnnotation
    public final void onGLUIVisibilityChange(
            GLUIVisibilityChangeEvent gluiVisibilityChangeEvent) {
        // Hide after a short delay
        boolean show = gluiVisibilityChangeEvent.visible;
        if (show) {
            // When GLUI becomes visible, the hide waits 100 ms rather than happening at once.
            hideHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TabGalleryAwareStartPageBackground.this.setVisibility(INVISIBLE);
                }
            }, 100);
        } else {
            // Removing pending callbacks cancels a hide still waiting, so a quick show-then-hide
            // of GLUI does not leave the background invisible.
            hideHandler.removeCallbacksAndMessages(null);
            setVisibility(VISIBLE);
        }
    }
}
