/*
 * Wraps a native bookmark node pointer and answers tree queries (child, parent, size, title, URL,
 * id) by passing that pointer to static JNI methods. Nodes returned by native code are new
 * wrappers built through create, and equality goes by pointer, so those wrappers can be compared
 * and hashed.
 */
package com.opera.android.bookmarks;

import com.opera.android.utilities.GURL;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class BookmarkNode {

    public final long nativePointer;

    /**
     * Factory called from native code to wrap a node pointer.
     */
    @CalledByNative
    public static BookmarkNode create(long pointer) {
        return new BookmarkNode(pointer);
    }

    public BookmarkNode(long pointer) {
        nativePointer = pointer;
    }

    public BookmarkNode getChild(int index) {
        return nativeGetChild(nativePointer, index);
    }

    public BookmarkNode getParent() {
        return nativeGetParent(nativePointer);
    }

    public int getSize() {
        return nativeGetSize(nativePointer);
    }

    /**
     * Compares only native pointers, so two wrappers of the same node are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BookmarkNode)) return false;
        return ((BookmarkNode) other).nativePointer == nativePointer;
    }

    /**
     * Truncates the 64-bit pointer to its low 32 bits; distinct nodes may share a hash.
     */
    @Override
    public int hashCode() {
        return (int) nativePointer;
    }

    /**
     * Private, but marked for native callers, which read the pointer back through it.
     */
    @CalledByNative
    private long getPtr() {
        return nativePointer;
    }

    public static native int nativeGetSize(long nativeBookmarkNode);

    public static native BookmarkNode nativeGetChild(long nativeBookmarkNode, int index);

    public static native BookmarkNode nativeGetParent(long nativeBookmarkNode);

    public static native String nativeGetTitle(long nativeBookmarkNode);

    public static native GURL nativeGetUrl(long nativeBookmarkNode);
    public static native long nativeGetDateFolderModified(long nativeBookmarkNode);
    public static native boolean nativeIsFolder(long nativeBookmarkNode);
    public static native long nativeGetId(long nativeBookmarkNode);
    /**
     * These two take the other node as a raw pointer, not as a BookmarkNode wrapper.
     */
    public static native int nativeGetIndexOf(long nativeBookmarkNode, long node);
    public static native boolean nativeHasAncestor(long nativeBookmarkNode, long ancestor);
}
