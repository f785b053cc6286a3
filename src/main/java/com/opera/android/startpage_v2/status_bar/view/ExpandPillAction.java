package com.opera.android.startpage_v2.status_bar.view;

import android.view.View;

import unnamed.ds9;
import unnamed.vo9;
import unnamed.yq9;

/**
 * Deferred action that shows a pill's title and marks the pill expanded.
 */
public final class ExpandPillAction extends ds9 implements yq9 {

    public ExpandPillAction(StatusBarPillView statusBarPillView) {
        super(0, statusBarPillView, StatusBarPillView.class, "expand", "expand()V", 0);
    }

    @Override
    public Object c() {
        // The target pill is the receiver passed to the super constructor.
        StatusBarPillView statusBarPillView = (StatusBarPillView) this.b;
        statusBarPillView.titleView.setVisibility(View.VISIBLE);
        statusBarPillView.expanded = true;
        return vo9.a;
    }
}
