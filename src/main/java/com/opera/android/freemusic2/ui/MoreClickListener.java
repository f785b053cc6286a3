/*
 * Adapts a Kotlin no-argument callback into a view click listener, so a view's click runs the
 * callback and discards its Unit result.
 */
package com.opera.android.freemusic2.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MoreClickListener implements View.OnClickListener {
    public final Function0<Unit> listener;

    public MoreClickListener(Function0<Unit> listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Function0 listener = this.listener;
        // With a null callback the click does nothing.
        if (listener != null) {
            Unit unit = (Unit) listener.invoke();
        }
    }

}
