/*
 * Zero-argument function that, on each invoke, looks up the start-page light button colour from
 * the held Context and returns it as a boxed Integer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ButtonColorProvider extends Lambda implements Function0 {
    public final Context context;

    public ButtonColorProvider(Context context) {
        // Arity 0 for the Kotlin lambda base, matching Function0.
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return Integer.valueOf(ContextCompat.getColor(this.context, com.opera.mini.pro.R.color.start_page_button_light));
    }
}
