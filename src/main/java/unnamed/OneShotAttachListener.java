/*
 * Forwards a view's first attach to ViewUtils.handleViewAttached. The listener removes itself
 * before the call, so it fires once per registration.
 */
package unnamed;

import android.view.View;

public final class OneShotAttachListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewUtils.handleViewAttached(view);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
    }
}
