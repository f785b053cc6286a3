/*
 * A Stateful with no NonEmptyState attached: it only records whether it is active, and its
 * getStatus returns null.
 */
package unnamed;

public final class EmptyState implements Stateful {

    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public NonEmptyState getStatus() {
        return null;
    }

    @Override
    public String toString() {
        // Prints Empty{Active} or Empty{New}.
        return "Empty{" + (active ? "Active" : "New") + '}';
    }
}
