/*
 * Registers a listener with EventBus in the constructor. Whenever a SettingChangedEvent carries a
 * key from SettingsManager.notificationKeys, the listener calls the subclass hook
 * onNotificationSettingsChanged. Events with other keys are ignored. Because registration happens
 * at construction, every instance receives events from the moment it is created.
 */
package unnamed;

import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

public abstract class SettingsObserver {
    public final SettingsManager settingsManager;
    public SettingsListener listener;

    public SettingsObserver(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
        EventBus.register(listener = new SettingsListener());
    }

    /** Called when one of the notification settings changes. */
    public abstract void onNotificationSettingsChanged();

    public class SettingsListener {
        public SettingsListener() {
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // Filters on the event key, so the hook fires only for notification settings.
            if (SettingsManager.notificationKeys.contains(event.key)) {
                SettingsObserver observer = SettingsObserver.this;
                SettingsManager settingsManager = observer.settingsManager;
                if (settingsManager.isOperaNotificationsEnabled()) {
                    settingsManager.isNewsNotificationsEnabled();
                }
                observer.onNotificationSettingsChanged();
            }
        }
    }
}
