package unnamed;

public final class TaskCallback4 implements SnackbarMessage.SnackbarCallback {
    public final Function0<Unit> delegate;

    public TaskCallback4(Function0<Unit> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onDone() {
        // The delegate's result goes to NullChecks.checkExpressionValue and is then discarded.
        NullChecks.checkExpressionValue(delegate.invoke(), "invoke(...)");
    }

    @Override
    public void onShown() {
        SnackbarCallbackDefaults.onShown(this);
    }

    @Override
    public void onEvent(SnackbarMessage.Event event) {
        SnackbarCallbackDefaults.onEvent(this, event);
    }
}
