/*
 * Holds a Context given at construction, beside a shared static lock object.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder
{
    public static final Object LOCK = new Object();

    public final Context context;

    public ContextHolder(Context ctx)
    {
        context = ctx;
    }
}
