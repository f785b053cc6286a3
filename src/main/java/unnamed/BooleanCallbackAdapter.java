/*
 * Adapts a Kotlin one-argument function to PermissionCallback, passing the granted flag straight
 * to it on each result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAdapter extends PermissionCallback {
    public final Function1 callback;

    public BooleanCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        this.callback.invoke(granted);
    }
}
