/*
 * Applies Unicode NFKC normalization for native callers, so a fullwidth "Ａ" becomes "A".
 */
package org.chromium.components.bookmarks;

import java.text.Normalizer;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("component::bookmarks")
public class BookmarkUtils {

    @CalledByNative
    public static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFKC);
    }
}
