package unnamed;

import android.util.SparseArray;

/**
 * A node of the emoji trie: a path of code points from the root leads to it, and sequence is the
 * emoji that ends here, or null when the path is only the start of longer emoji.
 */
public final class EmojiNode {
    /** The next nodes by code point; null for a node without children. */
    public SparseArray<EmojiNode> children;
    public CodepointSequence sequence;
}
