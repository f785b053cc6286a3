/*
 * Keeps bookmarks as an in-memory tree in static maps, shared by every shadowed model and node
 * native for the whole process. Each node's id is also the pointer its Java wrapper is created
 * with. Adding, removing, moving, re-titling and changing a bookmark's url all update the tree
 * first and then call each registered observer, reading the observers from a snapshot. A removed
 * node and everything below it leave the id map only after the observers have been told. The model
 * reports itself loaded at once. Node ids, observer registrations and the model pointer all come
 * from one counter.
 */
package nativelib;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native bookmark model that sync hands out, kept in memory for the life of the
 * process and loaded from the start. It has three top nodes, empty at first: the user root, which
 * holds the user's folders, the unsorted node, which holds the bookmarks added at the top, and the
 * bookmarks bar (the program shows it in the user root). A node's pointer is its id. Each change
 * is told to the observers as the library does.
 */
public final class Bookmarks {
    /** One bookmark or folder. */
    static final class Node {
        final long id = ++lastId;
        final boolean folder;
        String title;
        String url;
        /** When a bookmark was last added to or moved into this folder. */
        long folderModified;
        Node parent;
        final List<Node> children = new ArrayList<>();

        Node(boolean folder, String title, String url) {
            this.folder = folder;
            this.title = title;
            this.url = url;
            nodes.put(id, this);
        }

        int index() {
            return parent.children.indexOf(this);
        }
    }

    static long lastId;
    static final Map<Long, Node> nodes = new HashMap<>();
    static final Map<Long, BookmarkModel.Observer> observers = new LinkedHashMap<>();
    static final Node userRoot = new Node(true, "", null);
    static final Node bar = new Node(true, "Bookmarks bar", null);
    static final Node unsorted = new Node(true, "Other bookmarks", null);
    static final long modelPointer = ++lastId;

    static BookmarkModel model() {
        return BookmarkModel.create(modelPointer);
    }

    static Node node(BookmarkNode node) {
        return node == null ? null : nodes.get(node.nativePointer);
    }

    /** The Java wrapper of a node, made by the factory that the library calls. */
    static BookmarkNode wrap(Node node) {
        return node == null ? null : BookmarkNode.create(node.id);
    }

    static void attach(Node node, Node parent, int index) {
        node.parent = parent;
        parent.folderModified = System.currentTimeMillis();
        parent.children.add(Math.max(0, Math.min(index, parent.children.size())), node);
    }

    static List<BookmarkModel.Observer> observers() {
        return new ArrayList<>(observers.values());
    }

    static BookmarkNode add(Node node, BookmarkNode parent, int index) {
        Node folder = node(parent);
        attach(node, folder, index);
        for (BookmarkModel.Observer observer : observers()) {
            observer.bookmarkNodeAdded(parent, node.index());
        }
        return wrap(node);
    }

    static void changed(Node node) {
        for (BookmarkModel.Observer observer : observers()) {
            observer.bookmarkNodeChanged(wrap(node));
        }
    }

    /** BookmarkModel: the model's top nodes and its changes. */
    @Implements(BookmarkModel.class)
    public static class ShadowBookmarkModel {
        @Implementation
        protected static BookmarkNode nativeGetUnsortedNode(long model) {
            return wrap(unsorted);
        }

        @Implementation
        protected static boolean nativeIsLoaded(long model) {
            return true;
        }

        @Implementation
        protected static long nativeAddObserver(long model, BookmarkModel.Observer observer) {
            observers.put(++lastId, observer);
            return lastId;
        }

        @Implementation
        protected static BookmarkNode nativeGetBookmarkBarNode(long model) {
            return wrap(bar);
        }

        @Implementation
        protected static BookmarkNode nativeGetUserRootNode(long model) {
            return wrap(userRoot);
        }

        @Implementation
        protected static BookmarkNode nativeAddUrl(long model, BookmarkNode parent, int index,
                String title, GURL url) {
            return add(new Node(false, title, url.toString()), parent, index);
        }

        @Implementation
        protected static BookmarkNode nativeAddFolder(long model, BookmarkNode parent, int index,
                String title) {
            return add(new Node(true, title, null), parent, index);
        }

        @Implementation
        protected static void nativeRemove(long model, BookmarkNode node) {
            Node removed = node(node);
            Node parent = removed.parent;
            int index = removed.index();
            parent.children.remove(index);
                for (BookmarkModel.Observer observer : observers()) {
                observer.bookmarkNodeRemoved(wrap(parent), index, node);
            }
            // the nodes go once the observers have seen them
            List<Node> below = new ArrayList<>();
            below.add(removed);
            for (int i = 0; i < below.size(); i++) {
                nodes.remove(below.get(i).id);
                below.addAll(below.get(i).children);
            }
        }

        @Implementation
        protected static BookmarkNode nativeGetBookmarkNodeById(long model, long id) {
            return wrap(nodes.get(id));
        }

        /** The index is the one in the new parent before the node leaves its old place. */
        @Implementation
        protected static void nativeMove(long model, BookmarkNode node, BookmarkNode parent,
                int index) {
            Node moved = node(node);
            Node oldParent = moved.parent;
            int oldIndex = moved.index();
            Node newParent = node(parent);
            oldParent.children.remove(oldIndex);
            boolean later = oldParent == newParent && oldIndex < index;
            attach(moved, newParent, later ? index - 1 : index);
            for (BookmarkModel.Observer observer : observers()) {
                observer.bookmarkNodeMoved(wrap(oldParent), oldIndex, parent, moved.index());
            }
        }

        @Implementation
        protected static void nativeSetTitle(long model, BookmarkNode node, String title) {
            node(node).title = title;
            changed(node(node));
        }

        @Implementation
        protected static void nativeSetUrl(long model, BookmarkNode node, GURL url) {
            node(node).url = url.toString();
            changed(node(node));
        }
    }

    /** BookmarkNode: one node of the model. */
    @Implements(BookmarkNode.class)
    public static class ShadowBookmarkNode {
        @Implementation
        protected static int nativeGetSize(long node) {
            return nodes.get(node).children.size();
        }

        @Implementation
        protected static BookmarkNode nativeGetChild(long node, int index) {
            List<Node> children = nodes.get(node).children;
            return index >= 0 && index < children.size() ? wrap(children.get(index)) : null;
        }

        @Implementation
        protected static BookmarkNode nativeGetParent(long node) {
            return wrap(nodes.get(node).parent);
        }

        @Implementation
        protected static String nativeGetTitle(long node) {
            return nodes.get(node).title;
        }

        @Implementation
        protected static GURL nativeGetUrl(long node) {
            String url = nodes.get(node).url;
            return new GURL(url != null ? url : "");
        }

        @Implementation
        protected static long nativeGetDateFolderModified(long node) {
            return nodes.get(node).folderModified;
        }

        @Implementation
        protected static boolean nativeIsFolder(long node) {
            return nodes.get(node).folder;
        }

        @Implementation
        protected static long nativeGetId(long node) {
            return node;
        }

        @Implementation
        protected static boolean nativeHasAncestor(long node, long ancestor) {
            for (Node n = nodes.get(node); n != null; n = n.parent) {
                if (n.id == ancestor) {
                    return true;
                }
            }
            return false;
        }
    }
}
