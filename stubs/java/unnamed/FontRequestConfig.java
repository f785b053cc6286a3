package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * Stand-in for emoji2's FontRequestEmojiCompatConfig: the emoji engine's config that would fetch
 * the emoji font through a downloadable-font request. The engine stand-in loads no font, so the
 * request is only kept.
 */
public class FontRequestConfig extends EmojiCompatCore.Config {
    public final Context context;
    public final FontRequest request;

    public FontRequestConfig(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }
}
