/*
 * Calls a layout listener on the next global layout of a view and then unregisters itself from
 * that view's tree observer, so each registration fires once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewUtils.LayoutListener listener;
    public final View view;

    public OneShotLayoutListener(ViewUtils.LayoutListener layoutListener, View view) {
        this.listener = layoutListener;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    @SuppressLint({"WrongCall"})
    public void onGlobalLayout() {
        this.listener.onLayout();
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
