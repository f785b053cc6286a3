package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.LoggingProperties;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class EmojiTypefaceLoader extends fs9 implements yq9 {

    public final Context context;

    public EmojiTypefaceLoader(final Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object c() {
        Typeface typeface;
        try {
            // A missing font resource is caught and yields null, so callers must handle a null
            // typeface.
            typeface = AppCompatDelegateImpl.i.V(context, FontIds.hype_noto_color_emoji_family);
        } catch (Resources.NotFoundException e) {
            LoggingProperties.DisableLogging();
            typeface = null;
        }

        return typeface;
    }
}
