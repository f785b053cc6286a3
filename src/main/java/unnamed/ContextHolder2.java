/*
 * Abstract base whose constructor ignores its Context; it exposes a shared ContextWrapper that has
 * no base context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;

public abstract class ContextHolder2 {

    @SuppressLint("StaticFieldLeak")
    public static final Context placeholderContext = new ContextWrapper(null);

    public ContextHolder2(Context context) {
    }
}
