/*
 * Firebase messaging service that stays inactive until the third-party tools channel reports a
 * finished load. It registers itself as that channel's listener. Each non-empty token is saved in
 * preferences under the unsent-token key and retryUnsent is called. The service counts as wanted
 * only when all of these hold: it is initialized, the channel flag is on, both notification
 * settings are on, and the news backend is NewsFeed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.firebase.FirebaseManager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.util.concurrent.Executor;

public class FcmManager extends FirebaseManager.FirebaseService implements Channel.LoadListener {
    public boolean initialized;

    public FcmManager(Context context, Executor executor) {
        super(context, executor, context.getResources().getString(R.string.gcm_defaultSenderId), "fcm");
        PendingTokenStore.init();
        ThirdPartyToolsChannel.getInstance().addListener(this);
    }

    @Override
    public void onToken(String senderId, String token) {
        super.onToken(senderId, token);
        PendingTokenStore instance = PendingTokenStore.getInstance();
        if (instance == null) {
            // Raises NullPointerException when no PendingTokenStore instance exists.
            throw null;
        }
        // An empty token still reaches the base class but is neither stored nor retried.
        if (!TextUtils.isEmpty(token)) {
            PendingTokenStore.getPreferences().edit().putString("npt_unsent_fcm_token", token).apply();
            instance.retryUnsent();
        }
    }

    @Override
    public void onLoadFinished(boolean initialLoad) {
        // The flag is set first because isWanted returns false until it is true. The base refresh
        // is called directly, bypassing this class's guarded refresh.
        this.initialized = true;
        super.refresh();
    }

    @Override
    public boolean isWanted() {
        boolean notificationsEnabled;
        if (!this.initialized) {
            return false;
        }
        if (!((ThirdPartyToolsChannel.ThirdPartyToolsSettings) ThirdPartyToolsChannel.getInstance().getValue()).flagEnabled) {
            return false;
        }
        SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
        if (!settingsManager.isOperaNotificationsEnabled() || !settingsManager.isNewsNotificationsEnabled()) {
            notificationsEnabled = false;
        } else {
            notificationsEnabled = true;
        }
        if (!notificationsEnabled || NewsBackendProvider.getCurrent() != AdSize.NewsFeed) {
            return false;
        }
        return true;
    }

    @Override
    public void refresh() {
        // Refreshes requested before the channel's first load are dropped. onLoadFinished calls
        // the base refresh itself once ready.
        if (this.initialized) {
            super.refresh();
        }
    }
}
