/*
 * Tab event with a progress value and its maximum, so the completed fraction is progress divided
 * by maxProgress.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class TabProgressChangedEvent extends TabEvent {
    public final int progress;
    public final int maxProgress;

    public TabProgressChangedEvent(final Tab tab, final int progress, final int maxProgress) {
        super(tab);
        this.progress = progress;
        this.maxProgress = maxProgress;
    }
}
