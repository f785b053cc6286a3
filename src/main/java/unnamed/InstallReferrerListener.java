/*
 * Handles the install referrer setup result. On success it reads the referrer string and passes a
 * task that stores it as the install_referrer setting to FeatureFlags2.runWhenFlagsSet with
 * 8388608. Then, on every response code, it ends and clears the shared static client and sets flag
 * 32.
 */
package unnamed;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 is the referrer API's OK response; any other code skips reading the referrer.
        if (responseCode == 0) {
            InstallReferrerClient client = ByteUtils.installReferrerClient;
            try {
                String installReferrer = client.getInstallReferrer().getInstallReferrer();
                FeatureFlags2.runWhenFlagsSet(() -> PreferenceStore2.getSettingsManager().setStringSetting("install_referrer", installReferrer), 8388608);
            } catch (RemoteException unused) {
            }
        }
        ByteUtils.installReferrerClient.endConnection();
        ByteUtils.installReferrerClient = null;
        FeatureFlags2.setFlag(32);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
