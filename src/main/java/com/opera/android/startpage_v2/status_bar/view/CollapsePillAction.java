package com.opera.android.startpage_v2.status_bar.view;

import android.view.View;

import unnamed.ds9;
import unnamed.vo9;
import unnamed.yq9;

/**
 * Deferred action that hides a pill's title and marks the pill collapsed.
 */
public final class CollapsePillAction extends ds9 implements yq9 {

    public CollapsePillAction(StatusBarPillView statusBarPillView) {
        super(0, statusBarPillView, StatusBarPillView.class, "collapse", "collapse()V", 0);
    }

    @Override
    public Object c() {
        // GONE removes the title's width, leaving only the icon.
        StatusBarPillView statusBarPillView = (StatusBarPillView) this.b;
        statusBarPillView.titleView.setVisibility(View.GONE);
        statusBarPillView.expanded = false;
        return vo9.a;
    }
}
