/*
 * Keeps the list of sign-in providers offered for sync, narrowed from a fixed default list by the
 * provider ids the server reports. The constructor filters the defaults by ids stored in
 * SharedPreferences. When the retry interval has passed since the last try, it also submits a
 * ProviderFetchRequest. A valid response stores the ids joined by '|', rebuilds providers and
 * notifies listeners if the list changed. The last-try time is saved before the request is sent,
 * so a failed fetch waits a full interval before the next attempt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncProviderManager {
    /**
     * Five minutes, that is 300000 ms, between provider fetch attempts.
     */
    public final static long retryIntervalMillis = TimeUnit.MINUTES.toMillis(5L);
    /**
     * Ids that filterProviders keeps even when the server list leaves them out.
     */
    public static final HashSet<String> alwaysSupportedIds = new HashSet<String>(1);

    static {
        alwaysSupportedIds.add("opera");
    }

    /**
     * Reassigned as a whole by updateProviders, and may be the default list itself when no ids are
     * known.
     */
    public List<SyncProvider> providers;

    public final ListenerList<ProvidersListener> listeners;

    public SyncProviderManager() {
        DiscoverSettingsKey syncGroup = DiscoverSettingsKey.SYNC;
        listeners = new ListenerList<>();
        List<SyncProvider> defaults = defaultProviders();
        String storedIds = AppContext.context.getSharedPreferences(syncGroup.prefName, Context.MODE_PRIVATE)
                .getString("sync_supported_providers", null);
        // Null means no ids are stored yet, and filterProviders then keeps every default.
        providers = filterProviders(defaults,
                storedIds != null ? new HashSet<>(AppUtils2.splitString(storedIds, '|', false)) : null);
        SharedPreferences prefs = AppContext.context.getSharedPreferences(syncGroup.prefName, Context.MODE_PRIVATE);
        long lastTry = prefs.getLong("sync_supported_providers_last_try", 0L);
        long now = System.currentTimeMillis();
        // Refetch once the interval has passed, or when the clock went back
        if (now > retryIntervalMillis + lastTry || now < lastTry) {
            prefs.edit().putLong("sync_supported_providers_last_try", now).apply();
            RequestTypes networkClient = AppContext.getNetworkClient();
            ((NetworkClient) networkClient).submit(new ProviderFetchRequest());
        }
    }

    /**
     * Joins the ids with '|' in the iteration order of the set, so {a, b} becomes "a|b" and an
     * empty set becomes an empty string. It then saves them and rebuilds providers from fresh
     * defaults.
     */
    public static void updateProviders(SyncProviderManager providerManager, HashSet<String> providerIds) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = providerIds.iterator();
        if (it.hasNext()) {
            sb.append(it.next());
            while (it.hasNext()) {
                sb.append('|');
                sb.append(it.next());
            }
        }
        DiscoverSettingsKey syncGroup = DiscoverSettingsKey.SYNC;
        AppContext.context.getSharedPreferences(syncGroup.prefName, Context.MODE_PRIVATE).edit()
                .putString("sync_supported_providers", sb.toString()).apply();
        List<SyncProvider> oldProviders = providerManager.providers;
        providerManager.providers = filterProviders(defaultProviders(), providerIds);
        // List equality uses SyncProvider.equals, so a rebuilt but identical list does not notify
        // listeners.
        if (!providerManager.providers.equals(oldProviders)) {
            for (ProvidersListener l : providerManager.listeners) {
                l.onProvidersChanged();
            }
        }
    }

    /**
     * Built anew on each call; filterProviders keeps this order.
     */
    public static List<SyncProvider> defaultProviders() {
        return Arrays.asList(new SyncProvider(R.string.sync_sign_in_google, "google", SignInType.GOOGLE, R.drawable.google_icon, R.color.google),
            new SyncProvider(R.string.sync_sign_in_facebook, "facebook", SignInType.WEBVIEW, R.string.glyph_facebook_account_button, R.color.facebook),
            new SyncProvider(R.string.sync_sign_in_twitter, "twitter", SignInType.WEBVIEW, R.string.glyph_twitter_account_button, R.color.twitter),
            new SyncProvider(R.string.sync_sign_in_vkontakte, "vk", SignInType.WEBVIEW, R.string.glyph_vk_account_button, R.color.vkontakte),
            new SyncProvider(R.string.sync_sign_in_opera, "opera", SignInType.WEBVIEW, R.string.glyph_opera_account_button, R.color.opera));
    }

    /**
     * Null or empty ids return the default list exactly as passed in. Otherwise a provider stays,
     * in default order, if its id is in providerIds or in alwaysSupportedIds. For example, ids
     * holding only the second default's id keep the second and the last defaults.
     */
    public static List<SyncProvider> filterProviders(List<SyncProvider> defaultProviders, HashSet<String> providerIds) {
        if (providerIds == null || providerIds.isEmpty()) {
            return defaultProviders;
        }
        ArrayList<SyncProvider> providers = new ArrayList<>(defaultProviders.size());
        for (SyncProvider provider : defaultProviders) {
            if (!(providerIds.contains(provider.providerId) || alwaysSupportedIds.contains(provider.providerId))) {
                // provider is not enabled
            } else {
                providers.add(provider);
            }
        }
        return providers;
    }

    public class ProviderFetchRequest extends RequestTypes.Request {
        public ProviderFetchRequest() {
            super(AccountUrls.getSocialProvidersUrl(), RequestTypes.RequestCategory.SYNC);
        }

        @Override
        public void onFinished(unnamed.Request request) {
            // Sets the Accept header of the outgoing request to JSON.
            request.setHeader("accept", "application/json");
        }

        @Override
        public boolean handleResponse(HttpResponse response) {
            byte[] bodyBytes = response.getBodyBytes();
            if (bodyBytes == null) {
                return false;
            }
            String responseString = new String(bodyBytes);
            try {
                JSONArray jsonArray = new JSONArray(responseString);
                HashSet<String> providerIds = new HashSet<>(jsonArray.length());
                String id;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    id = jObj.getString("id");
                    if (jObj.isNull("id") || id.isEmpty()) {
                        return false;
                    }
                    providerIds.add(id);
                }
                updateProviders(SyncProviderManager.this, providerIds);
            } catch (JSONException e) {
                return false;
            }
            return true;
        }

        @Override
        public void onComplete(boolean success, String responseBody) {
        }
    }

    /**
     * One provider: title string resource, icon resource (a drawable or a glyph string), color
     * resource, sign-in flow and id.
     */
    public static class SyncProvider {
        public final int titleRes;
        public final int iconRes;
        public final int colorRes;
        public final SignInType signInType;
        public final String providerId;

        public SyncProvider(int titleRes,
                     String providerId,
                     SignInType signInType,
                     int iconRes,
                     int colorRes) {
            this.titleRes = titleRes;
            this.providerId = providerId;
            this.signInType = signInType;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        /**
         * Compares every field, in line with hashCode, so updateProviders compares provider lists
         * by content.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || SyncProvider.class != o.getClass()) return false;

            SyncProvider that = (SyncProvider) o;

            if (titleRes != that.titleRes) return false;
            if (iconRes != that.iconRes) return false;
            if (colorRes != that.colorRes) return false;
            if (!providerId.equals(that.providerId)) return false;
            return signInType == that.signInType;

        }

        @Override
        public int hashCode() {
            int result = titleRes;
            result = 31 * result + providerId.hashCode();
            result = 31 * result + iconRes;
            result = 31 * result + colorRes;
            result = 31 * result + signInType.hashCode();
            return result;
        }
    }

    /**
     * GOOGLE is used by the first default provider and WEBVIEW by all the others.
     */
    public enum SignInType {
        GOOGLE,
        WEBVIEW
    }

    public interface ProvidersListener {
        void onProvidersChanged();
    }
}
