/*
 * Function reference bound to one StatusBarPillView that, when invoked, hides the pill's title and
 * clears its expanded flag; StatusBarView posts it for a pill whose title does not fit.
 */
package com.opera.android.startpage_v2.status_bar.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CollapsePillAction extends FunctionReferenceImpl implements Function0 {

    public CollapsePillAction(StatusBarPillView statusBarPillView) {
        super(0, statusBarPillView, StatusBarPillView.class, "collapse", "collapse()V", 0);
    }

    @Override
    public Object invoke() {
        StatusBarPillView statusBarPillView = (StatusBarPillView) this.receiver;
        statusBarPillView.titleView.setVisibility(View.GONE);
        // The flag is updated together with the title's visibility so the two stay in step.
        statusBarPillView.expanded = false;
        return Unit.INSTANCE;
    }
}
