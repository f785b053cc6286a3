/*
 * Decides after a sync step whether a fetched config needs loading. The argument task is ignored,
 * and the two captured tasks are compared instead.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class PairCheckContinuation implements Continuation2 {
    public final SyncManager2 repository;
    public final Task first;
    public final Task second;

    public PairCheckContinuation(SyncManager2 firebaseRemoteConfig, Task syncTask, Task bundleTask) {
        this.repository = firebaseRemoteConfig;
        this.first = syncTask;
        this.second = bundleTask;
    }

    @Override
    public final Object continueWith(Task task) {
        SyncManager2 firebaseRemoteConfig = this.repository;
        Task firstTask = this.first;
        Task task2 = this.second;
        // A failed first task, or one with a null result, yields a task resolved to false without
        // loading anything.
        if (firstTask.isSuccessful() && firstTask.getResult() != null) {
            ConfigContainer firebaseRemoteConfigValue = ((ConfigContainer) firstTask.getResult());
            if (task2.isSuccessful()) {
                ConfigContainer firebaseRemoteConfigValue2 = (ConfigContainer) task2.getResult();
                // Matching fetch times mean the second task already holds this config, so loading
                // is skipped and false is returned. Any other outcome loads the first config and
                // then runs SyncCleanupTask on the executor.
                if (firebaseRemoteConfigValue2 != null && firebaseRemoteConfigValue.fetchTime.equals(firebaseRemoteConfigValue2.fetchTime)) {
                    return DeviceUtils.forResult(false);
                }
            }
            return firebaseRemoteConfig.configLoader.load(firebaseRemoteConfigValue).continueWithExecutor(firebaseRemoteConfig.executor, new SyncCleanupTask(firebaseRemoteConfig));
        }
        return DeviceUtils.forResult(Boolean.FALSE);
    }
}
