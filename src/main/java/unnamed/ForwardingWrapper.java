/*
 * A Stateful that always reports itself inactive and hands back, as its status, the NonEmptyState
 * it was built with.
 */
package unnamed;

public final class ForwardingWrapper implements Stateful {
    public final NonEmptyState source;

    public ForwardingWrapper(NonEmptyState source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public NonEmptyState getStatus() {
        return this.source;
    }
}
