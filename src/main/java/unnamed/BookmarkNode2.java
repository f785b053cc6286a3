package unnamed;

/** A node of the bookmark tree: a bookmark or a folder. Nodes are equal when their ids are. */
public interface BookmarkNode2 {
    long getId();

    String getTitle();

    /** The folder the node is in; null for the root. */
    TimestampedItem getParent();

    boolean isFolder();

    /** Whether the node lies somewhere inside the given folder (a node is not inside itself). */
    boolean isDescendantOf(TimestampedItem folder);
}
