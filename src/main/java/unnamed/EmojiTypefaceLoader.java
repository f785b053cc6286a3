/*
 * Kotlin no-argument lambda that, each time it is invoked, loads the emoji font resource through
 * ResourcesCompat and returns the Typeface, or null when the resource cannot be found.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.LoggingProperties;

import com.opera.mini.pro.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class EmojiTypefaceLoader extends Lambda implements Function0 {

    public final Context context;

    public EmojiTypefaceLoader(final Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        Typeface typeface;
        try {
            typeface = ResourcesCompat.getFont(context, R.font.hype_noto_color_emoji_family);
        } catch (Resources.NotFoundException e) {
            LoggingProperties.DisableLogging();
            // A missing font becomes null instead of an exception, so callers must handle null.
            typeface = null;
        }

        return typeface;
    }
}
