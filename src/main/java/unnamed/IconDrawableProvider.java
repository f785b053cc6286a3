package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.opera.mini.pro.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the delete icon drawn behind a notification being swiped away; a mutated copy, so the
 * tint set on it stays its own.
 */
public final class IconDrawableProvider extends Lambda implements Function0 {
    public final Context context;

    public IconDrawableProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return ContextCompat.getDrawable(context, R.drawable.tabs_delete).mutate();
    }
}
