package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Stands in for Firebase Remote Config's fetch-then-activate step: once a fetch has succeeded,
 * the fetched config is activated.
 */
public final class ActivateContinuation implements SuccessContinuation<Void, Boolean> {
    public final RemoteConfigClient remoteConfig;

    public ActivateContinuation(RemoteConfigClient remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return remoteConfig.activate();
    }
}
