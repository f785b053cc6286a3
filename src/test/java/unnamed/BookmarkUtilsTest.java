/*
 * Checks that BookmarkUtils.findNodeInTree searches only a folder's direct items unless recursion
 * is asked for. Node is the smallest TimestampedItem tree: a node built with children is a folder
 * whose items are those children, and a node built without them is a leaf with null items.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BookmarkUtilsTest {

    static class Node implements TimestampedItem {
        final long id;
        final List<BookmarkNode2> children;

        Node(long id, BookmarkNode2... children) {
            this.id = id;
            // An empty varargs array becomes null rather than an empty list, and that null is what
            // makes isFolder false for leaves.
            this.children = children.length == 0 ? null : Arrays.asList(children);
        }

        @Override public long getId() { return id; }
        @Override public String getTitle() { return null; }
        @Override public TimestampedItem getParent() { return null; }
        @Override public boolean isFolder() { return children != null; }
        @Override public boolean isDescendantOf(TimestampedItem folder) { return false; }
        @Override public List<BookmarkNode2> getItems() { return children; }
        @Override public boolean isVisible() { return true; }
    }

    @Test
    public void findsNestedNodesOnlyWhenRecursive() {
        Node deep = new Node(3);
        // Node 3 sits under node 2, one level below root's direct items 1 and 2, so only the
        // recursive search reaches it.
        Node root = new Node(0, new Node(1), new Node(2, deep));
        assertSame(deep, BookmarkUtils.findNodeInTree(3, root, true));
        assertNull(BookmarkUtils.findNodeInTree(3, root, false));
    }
}
