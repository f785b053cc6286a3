/*
 * A glyph button that shows the number of open tabs on top of its icon. The tab source is cast to
 * TabManager and observed only while the view is attached, so the count is refreshed on attach and
 * on select, state-change and removal callbacks. A change in count picks one of three glyphs and
 * redraws the button. setTabCountSource and onAttachedToWindow share the subscribing, so the
 * source can be set before or after attaching.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.GlyphTextOverlayButton;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabManager;

public class TabCountButton extends GlyphTextOverlayButton
        implements TabList.Callbacks {

    public TabList tabCountSource;
    public int tabCount;
    public int iconResId;
    /**
     * Only takes effect when the theme manager is also in private mode.
     */
    public boolean privateMode;

    public TabCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateIcon();
    }

    @Override
    public String getText() {
        return String.valueOf(tabCount);
    }

    @Override
    public float getTextOffset() {
        return 0.0645f;
    }

    @Override
    public boolean shouldDrawText() {
        // The number is hidden at 0, at 99 or more where the max glyph is shown, and whenever the
        // private glyph is shown.
        return tabCount > 0
                && tabCount < 99
                && !(privateMode && OperaThemeManager.privateMode);
    }

    public void setTabCountSource(TabList tabCountSource) {
        // The old source is unsubscribed before it is replaced, so it stops calling refreshCount
        // on this button.
        if (this.tabCountSource != null) {
            ((TabManager) this.tabCountSource).listeners.removeObserver(this);
        }
        this.tabCountSource = tabCountSource;
        if (tabCountSource != null) {
            refreshCount();
            // When not yet attached, subscribing waits for onAttachedToWindow.
            if (isAttachedToWindow()) {
                ((TabManager) this.tabCountSource).listeners.addObserver(this);
            }
        }
    }

    public final void updateIcon() {
        int iconResId;
        // A count of 99 or more selects the max glyph even in private mode.
        if (tabCount >= 99) {
            iconResId = R.string.glyph_tab_count_button_max;
        } else if (privateMode && OperaThemeManager.privateMode) {
            iconResId = R.string.glyph_tab_count_button_private;
        } else {
            iconResId = R.string.glyph_tab_count_button_normal;
        }
        // The glyph is reloaded only when the chosen resource changes.
        if (this.iconResId == iconResId) return;
        this.iconResId = iconResId;
        setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(getContext(),
                iconResId));
    }

    public final void refreshCount() {
        if (tabCountSource == null) return;
        int newCount = ((TabManager) tabCountSource).getTabCount();
        // refreshCount updates the icon only when the count changes, so a private-mode switch
        // alone needs another trigger such as a visibility change.
        if (tabCount != newCount) {
            tabCount = newCount;
            updateIcon();
            invalidate();
        }
    }

    @Override
    public void onVisibilityChanged2(boolean visible) {
        refreshDrawableState();
        // Picks up a private-mode change that did not alter the tab count.
        updateIcon();
    }

    // TabList.Callbacks implementation

    @Override
    public void onItemSelected(Tab tab) {
        refreshCount();
    }

    @Override
    public void onItemStateChanged(Tab tab, int changes, boolean setActive) {
        refreshCount();
    }

    @Override
    public void onItemRemoved(Tab tab) {
        refreshCount();
    }

    @Override
    public void onItemReplaced(Tab tab, Tab last) {
    }

    // Listening on changes in the tab list

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabCountSource != null) {
            // The count may have changed while unsubscribed, so it is read again before observing
            // resumes.
            refreshCount();
            ((TabManager) tabCountSource).listeners.addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabCountSource != null) {
            ((TabManager) tabCountSource).listeners.removeObserver(this);
        }
    }

}
