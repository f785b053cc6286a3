/*
 * Holds a reference to one emoji text view so it can be looked up later.
 */
package unnamed;

import com.opera.hype.emoji.EmojiTextView;

public final class EmojiTextHolder {
    public final EmojiTextView emojiText;

    public EmojiTextHolder(EmojiTextView emojiTextView) {
        this.emojiText = emojiTextView;
    }
}
