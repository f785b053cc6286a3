/*
 * Function reference bound to one StatusBarPillView that, when invoked, shows the pill's title and
 * sets its expanded flag; StatusBarView posts it for a pill whose title fits.
 */
package com.opera.android.startpage_v2.status_bar.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ExpandPillAction extends FunctionReferenceImpl implements Function0 {

    public ExpandPillAction(StatusBarPillView statusBarPillView) {
        super(0, statusBarPillView, StatusBarPillView.class, "expand", "expand()V", 0);
    }

    @Override
    public Object invoke() {
        StatusBarPillView statusBarPillView = (StatusBarPillView) this.receiver;
        statusBarPillView.titleView.setVisibility(View.VISIBLE);
        // The flag is updated together with the title's visibility so the two stay in step.
        statusBarPillView.expanded = true;
        return Unit.INSTANCE;
    }
}
