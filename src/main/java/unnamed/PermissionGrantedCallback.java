package unnamed;

import kotlin.jvm.functions.Function1;

/** Hands the outcome of a permission request to a function: true when granted. */
public final class PermissionGrantedCallback extends PermissionCallback {
    public final Function1 onResult;

    public PermissionGrantedCallback(Function1 onResult) {
        this.onResult = onResult;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        onResult.invoke(Boolean.valueOf(granted));
    }
}
