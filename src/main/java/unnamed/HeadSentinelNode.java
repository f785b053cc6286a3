package unnamed;

/**
 * The head of a list of nodes: a sentinel that stays in the list, so it is never removed.
 */
public class HeadSentinelNode extends LinkedListNode<HeadSentinelNode> {
    public HeadSentinelNode() {
        super(null);
    }

    @Override
    public boolean isRemoved() {
        return false;
    }
}
