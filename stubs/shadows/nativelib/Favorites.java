/*
 * Holds speed dials, folders and saved pages as an in-memory tree in static maps, shared by all
 * the shadowed natives. Each node's id is the handle its Java wrapper is created from, and the
 * wrapper's class follows the node's kind. The three roots are built when the class loads.
 * Creating, moving, re-titling, changing a url and removing a node change the tree before the
 * observers are told, reading the observers from a snapshot. Removal goes depth first, so children
 * are removed and reported before their parent. nativeRemove skips the three roots and unknown
 * ids. The title and url setters notify only when the value actually changes.
 */
package nativelib;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;
import com.opera.android.utilities.GURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the library's favorites store (speed dials, their folders and saved pages), kept in
 * memory for the life of the process; a node's handle is its id. The devices root holds the local
 * root, which is the speed-dial folder; the saved pages have a root of their own (its own parent).
 * All exist from the start, empty. Each change is told to the observers as the library does:
 * onAdded(id, parent, index), onRemoved(id, parent, index, partnerId, false), onChanged(id,
 * parent, partnerId, what: 1 title, 2 url) and onMoved(id, oldParent, oldIndex, newParent,
 * newIndex); partner content comes only with pushed speed dials, which no server sends here.
 */
public final class Favorites {
    static final int FAVORITE = 0;
    static final int FOLDER = 1;
    static final int SAVED_PAGE = 2;

    /** One favorite, folder or saved page. */
    static final class Node {
        final long id;
        final int kind;
        final String guid = UUID.randomUUID().toString();
        String title;
        String url;
        String file;
        Node parent;
        final List<Node> children = new ArrayList<>();

        Node(int kind, String title, String url) {
            this.id = ++lastId;
            this.kind = kind;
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
    static final Map<Long, NativeFavorites.Observer> observers = new LinkedHashMap<>();
    static final Node devicesRoot = new Node(FOLDER, "", "");
    static final Node localRoot = new Node(FOLDER, "", "");
    static final Node savedPagesRoot = new Node(FOLDER, "", "");
    static NativeFavorites instance;

    static {
        devicesRoot.parent = devicesRoot;
        savedPagesRoot.parent = savedPagesRoot;
        attach(localRoot, devicesRoot, 0);
    }

    static Node node(long handle) {
        return nodes.get(handle);
    }

    /** The Java wrapper of a node, made by the factory that the library calls. */
    static NativeFavorite wrap(Node node) {
        if (node == null) {
            return null;
        }
        switch (node.kind) {
            case FOLDER:
                return NativeFolder.create(node.id);
            case SAVED_PAGE:
                return NativeSavedPage.create(node.id);
            default:
                return NativeFavorite.create(node.id);
        }
    }

    static void attach(Node node, Node parent, int index) {
        node.parent = parent;
        parent.children.add(Math.max(0, Math.min(index, parent.children.size())), node);
    }

    static List<NativeFavorites.Observer> observers() {
        return new ArrayList<>(observers.values());
    }

    /** Puts a node into a folder at the index, telling the observers of an add or a move. */
    static void insert(Node node, Node parent, int index) {
        if (node.parent == null) {
            attach(node, parent, index);
            for (NativeFavorites.Observer observer : observers()) {
                observer.onAdded(node.id, parent.id, node.index());
            }
            return;
        }
        Node oldParent = node.parent;
        int oldIndex = node.index();
        oldParent.children.remove(oldIndex);
        attach(node, parent, index);
        for (NativeFavorites.Observer observer : observers()) {
            observer.onMoved(node.id, oldParent.id, oldIndex, parent.id, node.index());
        }
    }

    static void changed(Node node, int what) {
        for (NativeFavorites.Observer observer : observers()) {
            observer.onChanged(node.id, node.parent.id, 0, what);
        }
    }

    static void remove(Node node) {
        for (Node child : new ArrayList<>(node.children)) {
            remove(child);
        }
        Node parent = node.parent;
        int index = node.index();
        parent.children.remove(index);
        for (NativeFavorites.Observer observer : observers()) {
            observer.onRemoved(node.id, parent.id, index, 0, false);
        }
        nodes.remove(node.id);
    }

    /** NativeFavorites: the store. */
    @Implements(NativeFavorites.class)
    public static class ShadowNativeFavorites {
        @Implementation
        protected static NativeFavorites nativeGetInstance() {
            if (instance == null) {
                instance = NativeFavorites.create(devicesRoot.id);
            }
            return instance;
        }

        @Implementation
        protected static NativeFavorite nativeGetFavorite(long handle, long id) {
            return wrap(node(id));
        }

        @Implementation
        protected static NativeFavorite nativeCreateFavorite(long handle, long parentHandle, int index,
                String title, GURL url) {
            Node node = new Node(FAVORITE, title, url.toString());
            insert(node, node(parentHandle), index);
            return wrap(node);
        }

        @Implementation
        protected static NativeSavedPage nativeCreateSavedPage(long handle, String title, GURL url,
                String file) {
            // the program puts it into the saved pages' folder itself
            Node node = new Node(SAVED_PAGE, title, url.toString());
            node.file = file;
            return (NativeSavedPage) wrap(node);
        }

        @Implementation
        protected static NativeFavorite[] nativeGetAllPartnerContent(long handle) {
            return new NativeFavorite[0];
        }

        @Implementation
        protected static NativeFolder nativeGetLocalRoot(long handle) {
            return (NativeFolder) wrap(localRoot);
        }

        @Implementation
        protected static NativeFolder nativeGetDevicesRoot(long handle) {
            return (NativeFolder) wrap(devicesRoot);
        }

        @Implementation
        protected static boolean nativeIsLocal(long handle, long id) {
            for (Node node = node(id); node != null && node != devicesRoot; node = node.parent) {
                if (node == localRoot) {
                    return true;
                }
            }
            return false;
        }

        @Implementation
        protected static NativeFolder nativeGetSavedPages(long handle) {
            return (NativeFolder) wrap(savedPagesRoot);
        }

        @Implementation
        protected static NativeFolder nativeCreateFolder(long handle, int index, String title) {
            Node node = new Node(FOLDER, title, "");
            insert(node, localRoot, index);
            return (NativeFolder) wrap(node);
        }

        @Implementation
        protected static boolean nativeIsBookmarksFolder(long handle, long id) {
            return false;
        }

        @Implementation
        protected static boolean nativeIsSavedPages(long handle, long id) {
            return savedPagesRoot.id == id;
        }

        @Implementation
        protected static void nativeRemove(long handle, long id) {
            Node node = node(id);
            if (node != null && node != devicesRoot && node != localRoot && node != savedPagesRoot) {
                remove(node);
            }
        }

        @Implementation
        protected static boolean nativeIsReady(long handle) {
            return true;
        }

        @Implementation
        protected static boolean nativeIsLoaded(long handle) {
            return true;
        }

        @Implementation
        protected static void nativeSetBaseDirectory(long handle, String path) {
        }

        @Implementation
        protected static void nativeSetSavedPageDirectory(long handle, String path) {
        }

        @Implementation
        protected static void nativeSetBookmarksFolderTitle(long handle, String title) {
        }

        @Implementation
        protected static void nativeSetSavedPagesTitle(long handle, String title) {
            savedPagesRoot.title = title;
        }

        @Implementation
        protected static void nativeSetRequestThumbnailSize(long handle, int size) {
        }

        @Implementation
        protected static long nativeAddObserver(long handle, NativeFavorites.Observer observer) {
            long registration = ++lastId;
            observers.put(registration, observer);
            return registration;
        }

        @Implementation
        protected static void nativeRemoveObserver(long registration) {
            observers.remove(registration);
        }
    }

    /** NativeFavorite: one node. */
    @Implements(NativeFavorite.class)
    public static class ShadowNativeFavorite {
        @Implementation
        protected static long nativeGetId(long handle) {
            return handle;
        }

        @Implementation
        protected static String nativeGetTitle(long handle) {
            return node(handle).title;
        }

        @Implementation
        protected static String nativeGetUrl(long handle) {
            return node(handle).url;
        }

        @Implementation
        protected static String nativeGetThumbnailPath(long handle) {
            // the page renderer makes the thumbnails; it is not part of the stand-in
            return null;
        }

        @Implementation
        protected static long nativeGetParent(long handle) {
            return node(handle).parent.id;
        }

        @Implementation
        protected static void nativeSetTitle(long handle, String title) {
            Node node = node(handle);
            if (!title.equals(node.title)) {
                node.title = title;
                changed(node, 1);
            }
        }

        @Implementation
        protected static void nativeSetUrl(long handle, GURL url) {
            Node node = node(handle);
            String spec = url.toString();
            if (!spec.equals(node.url)) {
                node.url = spec;
                changed(node, 2);
            }
        }

        @Implementation
        protected static boolean nativeCanChangeTitle(long handle) {
            return true;
        }

        @Implementation
        protected static boolean nativeCanChangeParent(long handle) {
            return true;
        }

        @Implementation
        protected static boolean nativeCanTransformToFolder(long handle) {
            return node(handle).kind == FAVORITE;
        }

        @Implementation
        protected static String nativeGetGuid(long handle) {
            return node(handle).guid;
        }
    }

    /** NativeFolder: a folder node and its children. */
    @Implements(NativeFolder.class)
    public static class ShadowNativeFolder {
        @Implementation
        protected static int nativeSize(long handle) {
            return node(handle).children.size();
        }

        @Implementation
        protected static boolean nativeCanTakeMoreChildren(long handle) {
            return true;
        }

        @Implementation
        protected static void nativeAddAt(long handle, int index, long itemHandle) {
            insert(node(itemHandle), node(handle), index);
        }

        @Implementation
        protected static void nativeAdd(long handle, long itemHandle) {
            Node folder = node(handle);
            insert(node(itemHandle), folder, folder.children.size());
        }

        @Implementation
        protected static NativeFavorite nativeGetChild(long handle, int index) {
            return wrap(node(handle).children.get(index));
        }

        @Implementation
        protected static int nativeIndexOf(long handle, long itemHandle) {
            return node(handle).children.indexOf(node(itemHandle));
        }
    }

    /** NativeSavedPage: the file a page was saved to. */
    @Implements(NativeSavedPage.class)
    public static class ShadowNativeSavedPage {
        @Implementation
        protected static String nativeGetFile(long handle) {
            return node(handle).file;
        }

        @Implementation
        protected static void nativeSetFile(long handle, String file) {
            node(handle).file = file;
        }
    }

    /** FavoriteManager: the native set-up, which the store needs none of. */
    @Implements(FavoriteManager.class)
    public static class ShadowFavoriteManager {
        @Implementation
        protected static void setupDelegates(String libraryPath) {
        }
    }
}
