/*
 * Adapts a PermissionPrompt callback to a BrowserTab2 permission request by passing it to
 * BrowserTab2.runCallback when notifyDone is called.
 */
package unnamed;

public final class TaskCallbackAdapter implements BrowserTab2.PermissionRequest {

    public final PermissionPrompt.PermissionCallback callback;

    public TaskCallbackAdapter(PermissionPrompt.PermissionCallback callback) {

        this.callback = callback;
    }

    @Override
    public final void notifyDone() {

        BrowserTab2.runCallback(callback);
    }
}
