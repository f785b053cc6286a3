/*
 * Collects user attributes for Leanplum: branding, whether related apps are installed,
 * notification state, and whether a Facebook app handles a deep link. It sends only the values
 * that differ from those stored in a dedicated SharedPreferences file. Construction can clear that
 * store, then runs UserAttributesTask in the background and registers for home-country updates and
 * notification setting changes. onPostExecute compares the results with stored "lpAttr."-prefixed
 * entries, fires install and upgrade events on certain transitions, sends the changes and stores
 * them. sendAttributes buffers values until the Leanplum session is initialized.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.leanplum.Leanplum;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LeanplumAttributesTracker implements Channel.LoadListener {

    public final UserAttributesTask attributesTask;
    public final ForYourInformationChannel accountManager;

    public LeanplumAttributesTracker(Context context, boolean notifyForNewInstallation) {
        LazyValue<SharedPreferences> lazy = AppContext.getPrefsFuture(DiscoverSettingsKey.LEANPLUM_USER_ATTRIBUTES);
        // Clearing forgets every stored value, so every attribute counts as changed and none has a
        // previous value; the install and upgrade events, which need one, stay silent on that run.
        if (notifyForNewInstallation) {
            lazy.get().edit().clear().apply();
        }
        attributesTask = new UserAttributesTask(context, new PreferenceAttributeStore(lazy), PreferenceStore2.getLeanplumManager());
        accountManager = ForYourInformationChannel.getInstance();
        accountManager.addListener(this);
        EventBus.register(new NotificationSettingListener(attributesTask));
        // An AsyncTask runs only once, so attributes are computed once per tracker.
        AsyncTasks.execute(attributesTask, new Void[0]);
    }

    /**
     * Example: "Home country" becomes "lpAttr.Home country" in the preferences.
     */
    public static String toAttributeKey(String key) {
        return StringUtils.concat("lpAttr.", key);
    }

    @Override
    public void onLoadFinished(boolean value) {
        // Uses the channel value's title as the home country, and only when it is non-null;
        // putIfChanged keeps an unchanged country from being sent again.
        if (((ForYourInformationChannel.FyiMessageData) accountManager.getValue()).title != null) {
            UserAttributesTask task = attributesTask;
            String homeCountry = ((ForYourInformationChannel.FyiMessageData) accountManager.getValue()).title;
            if (task.attributeStore.putIfChanged("Home country", homeCountry)) {
                task.sendAttributes(Collections.singletonMap("Home country", homeCountry));
            }
        }
    }

    public static class PreferenceAttributeStore {

        public final LazyValue<SharedPreferences> prefs;

        public PreferenceAttributeStore(LazyValue<SharedPreferences> prefs) {
            this.prefs = prefs;
        }

        /**
         * Writes and returns true when nothing is stored yet or the stored string differs; value
         * must be non-null because equals is called on it.
         */
        public boolean putIfChanged(String key, String value) {
            key = toAttributeKey(key);
            if (!value.equals(prefs.get().getString(key, null))) {
                prefs.get().edit().putString(key, value).apply();
                return true;
            }
            return false;
        }
    }

    public static class UserAttributesTask extends AsyncTask<Void, Void, Map<String, String>> {

        public final PreferenceAttributeStore attributeStore;
        public final LeanplumWrapper attributes;
        public final SettingsManager settingsManager;

        @SuppressLint("StaticFieldLeak")
        public final Context context;

        /**
         * Written in doInBackground on a worker thread and read in onPostExecute on the main
         * thread, hence volatile.
         */
        public volatile int appVersion;

        public UserAttributesTask(Context context, PreferenceAttributeStore attributeStore,
                                  LeanplumWrapper attributes) {
            this.context = context.getApplicationContext();
            this.attributeStore = attributeStore;
            this.attributes = attributes;
            settingsManager = PreferenceStore2.getSettingsManager();
        }

        public final String getNotificationsValue() {
            // Reports "yes" only when system notifications and the app's own notification setting
            // are both on.
            boolean enabled = new NotificationHelper2(context).areNotificationsEnabled() &&
                    settingsManager.isOperaNotificationsEnabled();
            return toYesNo(enabled);
        }

        public static String toYesNo(boolean value) {
            // False maps to an empty string, not "no", so stored values are "yes" or empty.
            return value ? "yes" : "";
        }

        @Override
        public void onPostExecute(Map<String, String> newAttributes) {
            SharedPreferences prefs = attributeStore.prefs.get();

            Map<String, String> changed = new HashMap<>();
            Set<String> lastTrueAttributes = new HashSet<>();
            // A key counts as changed when its new value differs from the stored one; keys that
            // also had a stored value go into lastTrueAttributes.
            for (Map.Entry<String, String> entry : newAttributes.entrySet()) {
                String previousValue = prefs.getString(toAttributeKey(entry.getKey()), null);
                String newValue = entry.getValue();
                if (!newValue.equals(previousValue)) {
                    changed.put(entry.getKey(), newValue);
                    if (previousValue != null) {
                        lastTrueAttributes.add(entry.getKey());
                    }
                }
            }

            // Fires only on a transition from a stored value to "yes", e.g. stored "" and now
            // "yes"; a first run with nothing stored does not fire.
            if ("yes".equals(changed.get("")) &&
                    lastTrueAttributes.contains("")) {
                Leanplum.track("Installed Ofa", (Map<String, ?>) null);
            }

            if ("yes".equals(changed.get("News")) &&
                    lastTrueAttributes.contains("News")) {
                Leanplum.track("Installed News", (Map<String, ?>) null);
            }

            if (!changed.isEmpty()) {
                // Copied into a Map<String, Object>, the type sendAttributes takes.
                sendAttributes(new HashMap<>(changed));
            }

            SharedPreferences.Editor prefsEditor = prefs.edit();

            int previousAppVersionCode = prefs.getInt("lp.app.version", -1);
            // Upgrade fires only when a version above 0 was stored and differs; the version is
            // stored on every run.
            if (previousAppVersionCode > 0 && previousAppVersionCode != appVersion) {
                Leanplum.track("Upgrade", (Map<String, ?>) null);
            }
            prefsEditor.putInt("lp.app.version", appVersion);

            // Only the changed keys are persisted, after they have been sent.
            for (Map.Entry<String, String> entry : changed.entrySet()) {
                prefsEditor.putString(toAttributeKey(entry.getKey()), entry.getValue());
            }

            prefsEditor.apply();
        }

        @Override
        public Map<String, String> doInBackground(Void... params) {
            Map<String, String> attributes = new HashMap<>();

            attributes.put("Branding", BrandingProvider.getBranding(context));
            attributes.put("Legacy user", "");

            attributes.put("",
                    toYesNo(SystemUtils.isPackageInstalled("com.opera.browser")));

            attributes.put("News", toYesNo(
                    SystemUtils.isPackageInstalled("com.opera.android.news") || SystemUtils.isPackageInstalled("com.opera.app.news")));

            attributes.put("Notifications enabled", getNotificationsValue());

            boolean fbSupportsDeeplinks;
            {
                // Builds a view intent for this URI and treats deep links as supported only when
                // the first matching activity belongs to com.facebook.katana; a
                // NullPointerException anywhere in the lookup counts as unsupported.
                Uri fakePostUri = new Uri.Builder().scheme("").authority("page").build();
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, fakePostUri);
                final PackageManager packageManager = context.getPackageManager();
                try {
                    List<ResolveInfo> handlers = packageManager.queryIntentActivities(launchIntent, 0);
                    fbSupportsDeeplinks = handlers != null && handlers.size() != 0 &&
                            handlers.get(0).activityInfo != null && "com.facebook.katana".equals(handlers.get(0).activityInfo.packageName);
                } catch (NullPointerException ex) {
                    fbSupportsDeeplinks = false;
                }
            }
            attributes.put("Facebook deeplink supported", toYesNo(fbSupportsDeeplinks));
            attributes.put("Supports Hype", toYesNo(false));

            // Set before returning so onPostExecute sees the current version code.
            appVersion = SystemUtils.getVersionCode(context);

            return attributes;
        }

        public final void sendAttributes(Map<String, Object> fullattribute) {
            // Attributes are kept back until the Leanplum session has started.
            if (!attributes.initialized) {
                // putAll merges into the buffer, so a later value for a key replaces an earlier
                // buffered one.
                attributes.attributes.putAll(fullattribute);
            } else {
                Leanplum.setUserAttributes(fullattribute);
            }
        }
    }

    public static class NotificationSettingListener {

        public final UserAttributesTask task;

        public NotificationSettingListener(UserAttributesTask task) {
            this.task = task;
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // Reacts only to this setting key, recomputes the combined notification value and
            // sends it only if it differs from the stored one.
            if ("opera_notifications".equals(event.key)) {
                String newValue = task.getNotificationsValue();
                if (task.attributeStore.putIfChanged("Notifications enabled", newValue)) {
                    task.sendAttributes(Collections.singletonMap("Notifications enabled", newValue));
                }
            }
        }
    }
}
