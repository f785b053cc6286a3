/*
 * Keeps one push-token registration service per ServiceType and decides, per service, whether it
 * should be registered. Each FirebaseService wraps a TokenRegistrationManager backed by its own
 * SharedPreferences, and it forwards tokens to its listeners. Its refresh compares isWanted with
 * the last state it applied. The manager builds five services at construction, with no entry for
 * HYPE, then checks Play services availability, registers a settings listener on the EventBus and
 * posts an AvailabilityEvent with the result. After that, changes to notification settings refresh
 * the LEANPLUM service, and updateService pushes an UPDATE for a wanted service.
 */
package com.opera.android.firebase;

import android.content.Context;

import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.EventBus;
import unnamed.RuntimeMethodAnnotation;
import unnamed.FcmManager;
import unnamed.FacebookService;
import unnamed.ListenerList;
import unnamed.MainThread;
import unnamed.NotificationFirebaseService;
import unnamed.PlayServicesChecker;
import unnamed.PushManager;
import unnamed.PlayServicesErrorHandler;
import unnamed.PushRegistrationState;
import unnamed.StringUtils;
import unnamed.SyncPushService;
import unnamed.TokenRegistrationManager;

public class FirebaseManager {
    public enum ServiceType {
        NEWS_SERVER,
        APPSFLYER,
        LEANPLUM,
        FACEBOOK,
        SYNC,
        HYPE
    }

    public interface TokenListener {
        void onToken(String token);
    }

    /**
     * Base for a registration target; subclasses decide through isWanted, and the name both labels
     * the token store and is compared against message.d1() by
     * OperaFirebaseMessagingService.findTypeForTopic.
     */
    public static abstract class FirebaseService implements TokenRegistrationManager.TokenListener {
        public final Context appContext;
        public final TokenRegistrationManager tokenStore;
        public final String name;

        /**
         * registered is the state last sent by refresh; needsUpdate starts true, so the first
         * refresh always issues REGISTER or UNREGISTER even when isWanted() equals the default
         * false.
         */
        public boolean registered;
        public boolean needsUpdate = true;

        public final ListenerList<TokenListener> listeners = new ListenerList<>();

        @Deprecated
        public FirebaseService(Context context, Executor executor, String name, String prefsName) {
            appContext = context.getApplicationContext();
            tokenStore = new TokenRegistrationManager(executor, context.getSharedPreferences(prefsName, Context.MODE_PRIVATE), name, this);
            this.name = name;
        }

        public FirebaseService(Context context, Executor executor, String name) {
            // The preference file name is built by StringUtils.concat from "fcm_" and the service
            // name.
            this(context, executor, name, StringUtils.concat("fcm_", name));
        }

        public abstract boolean isWanted();

        /**
         * Sends a state change only when isWanted differs from registered or an update is pending.
         * Example: registered=false, needsUpdate=false, isWanted()=true sends REGISTER and sets
         * registered=true; a second call with isWanted() still true returns early.
         */
        public void refresh() {
            boolean wanted = isWanted();
            if (registered == wanted && !needsUpdate)
                return;

            needsUpdate = false;
            registered = wanted;
            PushRegistrationState action =
                    wanted ? PushRegistrationState.REGISTER : PushRegistrationState.UNREGISTER;
            tokenStore.updateState(action);
        }

        @Override
        public void onToken(String senderId, String token) {
            // Listeners get only the new token; the sender id is dropped.
            for (TokenListener listener : listeners)
                listener.onToken(token);
        }
    }

    public final Context context;
    public final Map<ServiceType, FirebaseService> services = new HashMap<>();
    public boolean enabled;

    public FirebaseManager(Context context, Executor executor) {
        this.context = context;

        services.put(ServiceType.NEWS_SERVER, new FcmManager(context, executor));
        services.put(ServiceType.APPSFLYER, new PushManager(context, executor));
        services.put(ServiceType.LEANPLUM, new NotificationFirebaseService(context, executor));
        services.put(ServiceType.SYNC, new SyncPushService(context, executor));
        services.put(ServiceType.FACEBOOK, new FacebookService(context, executor));

        // Any status other than 0 leaves enabled false and hands the status to
        // PlayServicesErrorHandler; the services above are created either way.
        int status = PlayServicesChecker.checkAvailability(this.context);
        // 0 means Play services are available
        if (status == 0) {
            enabled = true;
        } else {
            PlayServicesErrorHandler.handleError(status);
        }

        // The settings listener is registered before the event is posted, and the event carries
        // the enabled value decided just above.
        EventBus.register(new SettingChangedListener());
        EventBus.post(new AvailabilityEvent(enabled));
    }

    /**
     * Reads the token stored under "last_fcm_token" in the service's token store preferences, and
     * returns null when none has been stored.
     */
    public String getLastToken(ServiceType type) {
        MainThread.init();
        return services.get(type).tokenStore.prefs.getString("last_fcm_token", null);
    }

    /**
     * Unlike refresh, this skips unwanted services and sends UPDATE without touching registered or
     * needsUpdate.
     */
    public void updateService(ServiceType type) {
        FirebaseService service = services.get(type);
        if (!service.isWanted())
            return;

        PushRegistrationState action = PushRegistrationState.UPDATE;
        service.tokenStore.updateState(action);
    }

    /**
     * Posted from the constructor with the Play services result.
     */
    public static class AvailabilityEvent {
        public final boolean available;

        public AvailabilityEvent(boolean available) {
            this.available = available;
        }
    }

    /**
     * Inner class so it can reach services; only a setting whose key is in
     * SettingsManager.notificationKeys triggers a refresh of the LEANPLUM service, which then
     * re-checks its isWanted.
     */
    public class SettingChangedListener {
        public SettingChangedListener() {}

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            if (SettingsManager.notificationKeys.contains(event.key))
                services.get(ServiceType.LEANPLUM).refresh();
        }
    }
}
