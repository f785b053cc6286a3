/*
 * LockFreeQueue of DelayedTask items, built by passing false to its superclass.
 */
package unnamed;

public final class NonRetainingProvider extends LockFreeQueue<DelayedTask> {
    public NonRetainingProvider() { super(false); }
}
