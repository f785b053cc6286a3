package unnamed;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

/**
 * Turns the emoji in chat text into spans drawn with the system's emoji font, so that they look
 * the same on every device. The font comes from the device's font provider; while it is not
 * (yet) loaded, or when the device has none, text passes through unchanged.
 */
public final class EmojiProcessor {
    public EmojiProcessor(Context context) {
        // init sets up the font provider's font once per process and starts loading it; it
        // leaves EmojiCompat unconfigured when the device offers no emoji font.
        if (!EmojiCompat.isConfigured()) {
            EmojiCompat.init(context);
        }
    }

    public CharSequence process(CharSequence text) {
        if (!EmojiCompat.isConfigured()) {
            return text;
        }
        EmojiCompat compat = EmojiCompat.get();
        if (compat.getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return text;
        }
        return compat.process(text);
    }
}
