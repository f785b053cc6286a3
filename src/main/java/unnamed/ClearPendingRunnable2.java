/*
 * Singleton action whose run clears the shared static AdIds.pendingRunnable field by setting it to
 * null.
 */
package unnamed;

public final class ClearPendingRunnable2 implements CompletableAction {
    public static final ClearPendingRunnable2 INSTANCE = new ClearPendingRunnable2();

    private ClearPendingRunnable2() {}

    @Override
    public final void run() {
        AdIds.pendingRunnable = null;
    }
}
