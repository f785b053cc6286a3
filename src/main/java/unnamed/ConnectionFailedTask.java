/*
 * Task whose report step tells the connection callback that a connection failed.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedTask extends BaseTask {
    public final BaseClient.ConnectionCallback callback;

    public ConnectionFailedTask(TaskParams taskParams, BaseClient.ConnectionCallback connectionCallback) {
        super(taskParams);
        this.callback = connectionCallback;
    }

    @Override
    public final void report() {
        // The result carries status code 16 and a null pending intent, so it offers no resolution.
        this.callback.onConnectionResult(new ConnectionResult(16, null));
    }
}
