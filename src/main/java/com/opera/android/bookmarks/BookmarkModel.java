/*
 * Wraps a native bookmark model pointer and forwards calls to it through static JNI methods that
 * take that pointer as their first argument. Native code builds instances through create and calls
 * back into Observer subclasses as bookmarks load, change, are added, removed, moved or reordered.
 * Equality and hashing go by the pointer alone, so two wrappers of the same native model compare
 * equal.
 */
package com.opera.android.bookmarks;

import com.opera.android.utilities.GURL;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class BookmarkModel {

    /** The native BookmarkModel pointer. */
    public final long nativePointer;

    /**
     * Callbacks invoked from native code; the two extensive-change hooks have empty defaults, so
     * subclasses must implement only the abstract notifications.
     */
    public static abstract class Observer {
        @CalledByNative
        public void extensiveBookmarkChangesBeginning() {}

        @CalledByNative
        public void extensiveBookmarkChangesEnded() {}

        @CalledByNative
        public abstract void bookmarkModelLoaded(boolean ours);

        @CalledByNative
        public abstract void bookmarkNodeChanged(BookmarkNode node);

        @CalledByNative
        public abstract void bookmarkNodeAdded(BookmarkNode node, int index);

        @CalledByNative
        public abstract void bookmarkNodeRemoved(
                BookmarkNode parent, int oldIndex, BookmarkNode node);

        @CalledByNative
        public abstract void bookmarkAllUserNodesRemoved();

        @CalledByNative
        public abstract void bookmarkNodeMoved(
                BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex);

        @CalledByNative
        public abstract void bookmarkNodeChildrenReordered(BookmarkNode node);

        /** The pointer to the BookmarkModelObserver. */
        public long nativeObserverPointer;
    }

    /**
     * Factory used by native code to hand a native model pointer to Java as a new wrapper.
     */
    @CalledByNative
    public static BookmarkModel create(long nativeBookmarkModel) {
        return new BookmarkModel(nativeBookmarkModel);
    }

    public BookmarkModel(long nativeBookmarkModel) {
        this.nativePointer = nativeBookmarkModel;
    }

    /**
     * Both getters pass this wrapper's own pointer to the matching static native method.
     */
    public BookmarkNode getUnsortedNode() {
        return nativeGetUnsortedNode(nativePointer);
    }

    public BookmarkNode getUserRootNode() {
        return nativeGetUserRootNode(nativePointer);
    }

    /**
     * Only the native pointer is compared, so separate wrappers around one native model are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BookmarkModel)) {
            return false;
        }
        return ((BookmarkModel) other).nativePointer == nativePointer;
    }

    /**
     * Keeps only the low 32 bits of the pointer: equal pointers give equal hashes, but different
     * pointers can collide.
     */
    @Override
    public int hashCode() {
        return (int) nativePointer;
    }

    /**
     * These static natives take the model pointer explicitly, so they can be called without a
     * wrapper instance.
     */
    public static native BookmarkNode nativeGetBookmarkNodeById(long nativeBookmarkModel, long id);

    public static native BookmarkNode nativeGetUnsortedNode(long nativeBookmarkModel);

    public static native boolean nativeIsLoaded(long nativeBookmarkModel);

    /**
     * nativeAddObserver returns a long, and nativeRemoveObserver takes a long observer pointer
     * rather than the Observer object.
     */
    public static native long nativeAddObserver(long nativeBookmarkModel, Observer observer);

    public static native void nativeRemoveObserver(long nativeBookmarkModel, long observerPointer);

    public static native BookmarkNode nativeGetBookmarkBarNode(long nativeBookmarkModel);

    public static native BookmarkNode nativeGetUserRootNode(long nativeBookmarkModel);

    public static native void nativeMove(
            long nativeBookmarkModel, BookmarkNode node, BookmarkNode parent, int index);

    public static native BookmarkNode nativeAddUrl(
            long nativeBookmarkModel, BookmarkNode parent, int index, String title, GURL url);

    public static native BookmarkNode nativeAddFolder(
            long nativeBookmarkModel, BookmarkNode parent, int index, String title);

    public static native void nativeRemove(long nativeBookmarkModel, BookmarkNode node);

    public static native void nativeSetTitle(
            long nativeBookmarkModel, BookmarkNode node, String title);

    public static native void nativeSetUrl(long nativeBookmarkModel, BookmarkNode node, GURL url);

    public static native void nativeCommitPendingChanges(long nativeBookmarkModel);
}
