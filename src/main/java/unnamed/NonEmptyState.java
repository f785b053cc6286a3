/*
 * A head sentinel node that is always active and is its own status, the non-empty counterpart of
 * EmptyState.
 */
package unnamed;

public final class NonEmptyState extends HeadSentinelNode implements Stateful {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NonEmptyState getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
