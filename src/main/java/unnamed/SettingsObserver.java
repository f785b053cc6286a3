package unnamed;

import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

public abstract class SettingsObserver {
    public final SettingsManager settingsManager;
    public SettingsListener listener;

    public SettingsObserver(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
        // Registers on construction and is never unregistered here, so the dispatcher keeps this
        // observer reachable.
        EventBus.register(listener = new SettingsListener());
    }

    public class SettingsListener {
        public SettingsListener() {
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // Only notification-related keys trigger a refresh; all other setting changes are
            // ignored.
            if (SettingsManager.notificationKeys.contains(event.key)) {
                SettingsObserver observer = SettingsObserver.this;
                SettingsManager settingsManager = observer.settingsManager;
                if (settingsManager.isOperaNotificationsEnabled()) {
                    settingsManager.isNewsNotificationsEnabled();
                }
                // The cast assumes every subclass is SettingsHost.Observer; any other subclass
                // fails here with ClassCastException.
                SettingsHost.onSettingsChanged(((SettingsHost.Observer) observer).this$0);
            }
        }
    }
}
