package unnamed;

/**
 * A node of a metrics tree that can take in another node of its own kind and be written out as
 * JSON.
 */
public abstract class MergeableNode<T extends MergeableNode<?>> {
    /**
     * Adds the other node's content to this one; the other node must be of this node's class.
     */
    public abstract void mergeFrom(MergeableNode node) throws IllegalArgumentException;

    /**
     * Like mergeFrom, but a null node is ignored and a node of another class is refused with
     * IllegalArgumentException.
     */
    public void merge(MergeableNode other) throws IllegalArgumentException {
        if (other == null) {
            return;
        }
        if (getClass() != other.getClass()) {
            throw new IllegalArgumentException("can't merge " + other.getClass().getSimpleName()
                    + " into " + getClass().getSimpleName());
        }
        mergeFrom(other);
    }

    public abstract JsonElement toSnapshot(boolean includeCredentials);
}
