package unnamed;

/**
 * Runnable that calls c() on its source and passes the result to a check with the message
 * "invoke(...)".
 */
public final class ForwardingRunnable2 implements Runnable {
    public final yq9 source;

    public ForwardingRunnable2(yq9 source) {
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object invoke = this.source.c();
        es9.d(invoke, "invoke(...)");
    }
}
