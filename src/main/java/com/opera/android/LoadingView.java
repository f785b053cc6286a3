/*
 * Holds a loading indicator whose drawing is handed to a pluggable LoadingController, while the
 * view itself tracks visibility and notifies VisibilityListeners. show and hide call the
 * controller, so setController must run first.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.browser.Browser;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;

import unnamed.ListenerList;

/**
 * Toggleable UI component for showing the current loading state.
 */
public class LoadingView extends LayoutDirectionRelativeLayout {
    public LoadingController controller;
    public boolean visible;
    public final ListenerList<VisibilityListener> listeners = new ListenerList<>();

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting the same controller again does nothing; a different one replaces the old one after
     * detaching it, so at most one controller stays attached.
     */
    public void setController(LoadingController controller) {
        if (this.controller == controller) return;
        if (this.controller != null) this.controller.detach();
        this.controller = controller;
        controller.attach(this);
    }

    /**
     * The visible flag makes repeated calls do nothing, so the controller and listeners see only
     * real changes: show, show, hide gives one show and one hide.
     */
    public void show(boolean animate) {
        if (visible) return;
        visible = true;
        controller.show(animate);
        for (VisibilityListener listener : listeners) {
            listener.onVisibilityChanged(true);
        }
    }

    public void hide(boolean animate, boolean showStartupHint) {
        if (!visible) return;
        visible = false;
        controller.hide(animate, showStartupHint);
        for (VisibilityListener listener : listeners) {
            listener.onVisibilityChanged(false);
        }
    }

    public static class VisibilityChangeEvent {
        public boolean visible;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface LoadingController {
        void attach(LoadingView view);
        void detach();
        void load(String url, Browser.NavigationSource source);
        void show(boolean animate);
        void hide(boolean animate, boolean showStartupHint);
        boolean isLoading();
    }
}
