/*
 * Adapts a Kotlin no-argument function to the snackbar callback: the action invokes it and
 * null-checks the result, showing detaches this callback from connection listeners, and dismissing
 * attaches it with the reason.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskCallback4 implements SnackbarMessage.SnackbarCallback {
    public final Function0<Unit> delegate;

    public TaskCallback4(Function0<Unit> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAction() {
        NullChecks.checkExpressionValue(delegate.invoke(), "invoke(...)");
    }

    @Override
    public void onShow() {
        ConnectionListeners.detach(this);
    }

    @Override
    public void onDismiss(SnackbarMessage.DismissReason reason) {
        ConnectionListeners.attach(this, reason);
    }
}
