package unnamed;

import android.content.Context;

/**
 * An action that is not run at once but offered to the user first: {@link #show(Context)} asks,
 * and {@link #runnable} runs only if the user agrees.
 */
public abstract class WrappedTask {
    public Runnable runnable;

    public abstract void show(Context context);
}
