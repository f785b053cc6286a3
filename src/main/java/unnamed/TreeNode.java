/*
 * A self-typed tree node that compares to its own kind and exposes priority, parent, children,
 * empty and leaf checks, and two combining operations.
 */
package unnamed;

public interface TreeNode<T extends TreeNode<T>> extends Comparable<T> {
   int getPriority();

   NodeParent getParent();

   NodeChildren getChildren();

   boolean isEmpty();

   boolean isLeaf();

   TransitionSpec combineWith(TransitionSpec spec, SerializableEntry entry);

   MergeableNode mergeWith(MergeableNode first, MergeableNode second);
}
