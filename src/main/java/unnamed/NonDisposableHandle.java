/*
 * Shared do-nothing handle: dispose has no effect and childCancelled returns false for every
 * cause.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable2, ChildHandle {

    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public void dispose() {}

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

}
