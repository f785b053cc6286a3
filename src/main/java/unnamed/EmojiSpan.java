package unnamed;

import android.text.style.ReplacementSpan;

/**
 * A span that draws one emoji in place of the characters it covers.
 */
public abstract class EmojiSpan extends ReplacementSpan {
    /** The emoji drawn. */
    public final CodepointSequence metadata;

    protected EmojiSpan(CodepointSequence metadata) {
        this.metadata = metadata;
    }
}
