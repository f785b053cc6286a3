/*
 * Action that, when run, sets the held AdConfigManager's pendingRequest field to null.
 */
package unnamed;

import com.opera.android.ads.config.AdConfigManager;

public final class ConfigResetTask implements CompletableAction {
    public final AdConfigManager adConfigManager;

    public ConfigResetTask(AdConfigManager adConfigManager) {
        this.adConfigManager = adConfigManager;
    }

    @Override
    public final void run() {
        adConfigManager.pendingRequest = null;
    }
}
