package unnamed;

public final class CallableRunnable implements Runnable {
    public final Invokable task;

    public CallableRunnable(Invokable task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The result of invoke() goes only to the null check and is otherwise discarded.
        Intrinsics.checkNotNullExpressionValue(this.task.invoke(), "invoke(...)");
    }
}
