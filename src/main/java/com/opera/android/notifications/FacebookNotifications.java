/*
 * Finds out which Facebook account is signed in on either browser backend by reading its "c_user"
 * cookie, and registers or unregisters this device's Firebase push token with Facebook for that
 * account. Cookies saved through the CookieSettings channel are parsed into a private java.net
 * CookieManager for one backend. They are copied into the WebView cookie store once the WebView
 * login flag turns true. Registration is a small state machine: registrationState holds the
 * operation in flight, pendingState holds one queued follow-up, and finishState resets the state
 * and replays the queued operation. onCookiesReady opens the gate only after cookieSettings is
 * set, the first token has arrived and cookies are loaded. It then registers the event handler,
 * resolves the account and schedules the daily checkAndUpdate through Handler message 3.
 */
package com.opera.android.notifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DeviceID;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;
import android.widget.Toast;

import com.opera.android.UsedByNative;
import com.opera.android.browser.Browser;
import com.opera.android.browser.ClearCookiesAndDataOperation;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.mini.pro.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PairCallback;
import unnamed.MapStore;
import unnamed.RequestTypes;
import unnamed.SystemUtils;
import unnamed.ByteUtils;
import unnamed.RememberPasswordDialog;
import unnamed.RuntimeMethodAnnotation;
import unnamed.FeedCategory;
import unnamed.StringUtils;
import unnamed.MainThread;
import unnamed.EventBus;
import unnamed.FacebookNotificationBar;
import unnamed.Request;
import unnamed.PushChannel;
import unnamed.RegisterCallback;
import unnamed.UnregisterCallback;
import unnamed.HttpResponse;
import unnamed.UrlUtils;
import unnamed.Channel;
import unnamed.FacebookPopupListener;
import unnamed.FeatureFlags2;
import unnamed.Tab;
import unnamed.FormPostRequest;
import unnamed.PrefixedJsonCallbacks;
import unnamed.NetworkClient;
import unnamed.AppContext;
import unnamed.Cookie;
import unnamed.PreferenceStore2;
import unnamed.NotificationHelper;
import unnamed.ObservableFlag;
import unnamed.SettingsState;
import unnamed.DiscoverSettingsKey;
import unnamed.MultipartRequest;

public class FacebookNotifications
{
    /**
     * Channel type that CookieSettings passes to its Channel superclass.
     */
    public static final PushChannel FACEBOOK_COOKIE_TYPE = PushChannel.FACEBOOK_COOKIES;
    /**
     * Thirty seconds in milliseconds (30 000).
     */
    public static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30);

    public final Context context;
    public final CookieManager cookieManager;
    public final Handler handler;
    /**
     * Set by CookieSettings.onChanged; one of the three conditions onCookiesReady needs before it
     * starts anything.
     */
    public boolean cookiesLoaded;
    /**
     * Becomes true on the first token delivery and stays true, so TokenListener can tell the
     * initial token apart from later changes.
     */
    public boolean tokenReceived;
    public TokenListener tokenListener;
    /**
     * Current Firebase token; while it is null, canRegister fails and unregisterPush returns
     * without doing anything.
     */
    public String pushToken;
    /**
     * Mirrors ObservableFlag. While false, restored cookies are parked in pendingCookies and
     * pendingCookieStrings instead of being written to the WebView store.
     */
    public boolean webviewLoggedIn;
    /**
     * True from the moment autoRegister queues the popup until FacebookPopupClosedEvent arrives;
     * suppresses the success toast in onRegisterSuccess.
     */
    public boolean popupShown;
    /**
     * Must be non-null for canRegister, unregisterPush and onCookiesReady to proceed.
     */
    public CookieSettings cookieSettings;
    /**
     * Backend whose c_user cookie supplied the current user id, or null when there is none;
     * getActiveCookieManager chooses the cookie source from it.
     */
    public Browser.RenderBackend browserMode;
    /**
     * Operation currently in flight; NONE means idle, and only transitionState moves it away from
     * NONE.
     */
    public RegistrationState registrationState = RegistrationState.NONE;
    /**
     * Set by TokenListener when the token changes during an operation, so tryCompleteState drops
     * that operation's result and the queued REGISTER reruns with the new token.
     */
    public boolean retryPending;
    /**
     * Holds at most one queued operation; a later transitionState call while busy overwrites an
     * earlier queued value.
     */
    public RegistrationState pendingState = RegistrationState.NONE;
    /**
     * Runnables that updateAccount runs in insertion order once a non-zero user id has been set.
     */
    public final ArrayList<Runnable> deferredTasks = new ArrayList<>(1);
    /**
     * When false, CookieSettings skips applyCookies but still refreshes the OBML account.
     */
    public boolean restoreCookies = true;

    /**
     * Cookie lines waiting to be written to the WebView store once it reports a login.
     */
    public List<String> pendingCookieStrings;
    /**
     * Stale cookies waiting to be overwritten in the WebView store; applyCookies appends new
     * batches to this list instead of replacing it.
     */
    public List<HttpCookie> pendingCookies;

    /**
     * Navigation held until autoRegister shows the popup; it is then wrapped in a
     * FacebookPopupListener and cleared.
     */
    public RememberPasswordDialog pendingNavigation;
    /**
     * Runnable posted on the main handler. It is cancelled when autoRegister shows the popup, or
     * run early when a Facebook page finishes loading.
     */
    public Runnable pendingCallback;

    public FacebookNotifications(Context context)
    {
        MainThread.init();

        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
        // Migration: stores older than version 1 lose fb_push_reg and fcm_token, so the next sync
        // registers again and uploads the token anew.
        int oldVersion = prefs.getInt("version", 0);
        if (oldVersion < 1)
        {
            SharedPreferences.Editor editor = prefs.edit();
            if (oldVersion < 1) {
                editor.remove("fb_push_reg");
                editor.remove("fcm_token");
            }
            editor.putInt("version", 1).apply();
        }

        // MessageHandler handles what-codes 1 (register), 2 (unregister) and 3 (the daily
        // checkAndUpdate).
        handler = new Handler(new MessageHandler());

        this.context = context;

        // Private cookie jar that parseCookies fills; getObmlAccountId reads it, and
        // getActiveCookieManager hands it to requests.
        cookieManager = new CookieManager();

        CookieLoginListener cookieLoginListener = new CookieLoginListener();
        // The listener is added before the current value is read, so a login state that is already
        // known is applied at once; a null value means it is not known yet and onChanged will
        // deliver it later.
        ObservableFlag.listeners.add(cookieLoginListener);
        Boolean flagValue = ObservableFlag.value;
        if (flagValue != null) {
            cookieLoginListener.onChanged(flagValue.booleanValue());
        }

        FirebaseManager.ServiceType facebook = FirebaseManager.ServiceType.FACEBOOK;
        // Replaying the last known token runs TokenListener.onToken synchronously, setting
        // tokenReceived and pushToken and possibly calling onCookiesReady before the constructor
        // returns; refresh then asks Firebase for a current token.
        if (tokenListener == null)
        {
            tokenListener = new TokenListener();
            FirebaseManager firebaseManager = AppContext.getFirebaseManager();
            firebaseManager.services.get(facebook).listeners.add(tokenListener);
            String lastToken = firebaseManager.getLastToken(facebook);
            if (lastToken != null) {
                tokenListener.onToken(lastToken);
            }
            firebaseManager.services.get(facebook).refresh();
        }
    }

    /**
     * Creates the cookie channel whose load callbacks feed restored cookies and the OBML account
     * into this object.
     */
    public Channel createSettings()
    {
        return new CookieSettings();
    }

    /**
     * Registration takes two steps. When the stored fcm_token equals pushToken, only
     * sendRegisterRequest runs. Otherwise the token is first uploaded with FcmTokenRequest, and on
     * success it is stored and the method continues with sendRegisterRequest. If transitionState
     * returns false, either REGISTER is already running or another operation is in flight and
     * REGISTER has been queued. For example, with stored "" and pushToken "abc", the upload step
     * runs first.
     */
    public final void registerPush()
    {
        if (!canRegister()) {
            return;
        }
        if (!transitionState(RegistrationState.REGISTER)) {
            return;
        }

        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        final SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
        String lastToken = prefs.getString("fcm_token", "");
        if (lastToken.equals(pushToken))
        {
            sendRegisterRequest();
            return;
        }

        final String deviceId = NotificationHelper.getDeviceId();
        final RequestTypes client = AppContext.getNetworkClient();
        final FcmTokenRequest request = new FcmTokenRequest(deviceId, pushToken);
        RegistrationResponseHandler.RegistrationListener listener = new RegistrationResponseHandler.RegistrationListener()
        {
            @Override
            public void onSuccess()
            {
                // fcm_token lets later calls skip the upload; fcm_token_time feeds the 48-hour
                // refresh in checkAndUpdate.
                prefs.edit().putString("fcm_token", request.pushToken).putLong("fcm_token_time", System.currentTimeMillis()).apply();

                // If another operation was queued or the token changed meanwhile, this REGISTER
                // ends here and finishState replays the queued one, instead of going on with a
                // possibly stale token.
                if (tryCompleteState(FacebookNotifications.this, RegistrationState.REGISTER)) {
                    return;
                }

                sendRegisterRequest();
            }

            @Override
            public void onRejected(String message) {
                onError(message);
                // onRejected means the server answered success=false. Besides ending the operation
                // with an error toast, it asks FirebaseManager to update the FACEBOOK service.
                AppContext.getFirebaseManager().updateService(FirebaseManager.ServiceType.FACEBOOK);
            }

            @Override
            public void onFailure(boolean retried, String message) {
                onError(message);
            }

            public void onError(String message)
            {
                String logMessage = "Send FCM token to FB failed: " + message;
                LoggingProperties.DisableLogging();
                // showError true makes finishState show a toast, whose text depends on whether
                // notifications are enabled.
                finishState(RegistrationState.REGISTER, true);
            }
        };
        // The signed requests strip a "for (;;);" prefix from the response before parsing the
        // JSON; this upload passes no prefix.
        PrefixedJsonCallbacks requestHandler = new PrefixedJsonCallbacks(null, new RegistrationResponseHandler(listener));
        MapStore values = new MapStore();
        // Parameters go into a MapStore first because FcmTokenRequest.addParams casts its argument
        // to MapStore.
        request.addParams(values);
        MultipartRequest.PostTask req = request.new PostTask(request.url, values, requestHandler);

        ((NetworkClient) client).submit(req);
    }

    /**
     * The stored default is true. Only a real change is written, and only then are registrations
     * synced and an event posted with true; notifyStateChanged posts the same event with false.
     */
    public void setEnabled(boolean enabled)
    {
        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
        boolean changed = prefs.getBoolean("enabled", true) != enabled;
        if (changed) {
            StringUtils.putBoolean(prefs, "enabled", enabled);
        }

        if (changed)
        {
            syncRegistration();
            EventBus.post(new FacebookNotificationEvent(true));
        }
    }

    /**
     * canRegister is checked again because the token, settings or user may have changed while the
     * request was in flight; only then is fb_push_reg recorded. finishState runs in every case so
     * the REGISTER state is released.
     */
    public final void onRegisterSuccess()
    {
        if (canRegister())
        {
            final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
            AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).edit().putBoolean("fb_push_reg", true).apply();

            // No success toast while the auto-register popup is on screen or notifications are
            // disabled.
            if (!popupShown && NotificationHelper.isNotificationsEnabled())
            {
                String message = this.context.getString(R.string.facebook_notifications_enabled_toast_message);
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
            }
        }

        finishState(RegistrationState.REGISTER, false);
    }

    public final void onUnregisterSuccess()
    {
        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).edit().putBoolean("fb_push_reg", false).apply();
        // fb_push_reg false lets syncRegistration register again later.
        finishState(RegistrationState.UNREGISTER, false);
    }

    /**
     * Returns true when the in-flight response should be ignored because another operation is
     * queued or the token changed; in that case it ends the state, which starts the queued
     * operation. For example, with REGISTER in flight and pendingState UNREGISTER, the register
     * response is dropped and finishState starts unregisterPush.
     */
    public static boolean tryCompleteState(FacebookNotifications notifications, RegistrationState state)
    {
        if (notifications.pendingState != RegistrationState.NONE || notifications.retryPending)
        {
            notifications.finishState(state, false);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true only when idle: the state is switched and listeners are told. Asking for the
     * state already running returns false and queues nothing. Asking for a different state while
     * busy queues it and returns false. Example: registrationState REGISTER plus a call with
     * UNREGISTER leaves REGISTER running and sets pendingState to UNREGISTER.
     */
    public final boolean transitionState(RegistrationState state)
    {
        if (registrationState == state) {
            return false;
        }
        if (registrationState == RegistrationState.NONE)
        {
            registrationState = state;
            notifyStateChanged();
            return true;
        }
        else
        {
            pendingState = state;
            return false;
        }
    }

    public final void notifyStateChanged()
    {
        EventBus.post(new FacebookNotificationEvent(false));
    }

    public final void finishState(RegistrationState state, boolean showError)
    {
        // Reset to NONE before replaying, so the replayed operation's transitionState call
        // succeeds.
        registrationState = RegistrationState.NONE;

        if (showError && state == RegistrationState.REGISTER)
        {
            int messageRes;
            if (NotificationHelper.isNotificationsEnabled()) {
                messageRes = R.string.facebook_notifications_error_toast_message;
            } else {
                messageRes = R.string.facebook_notification_bar_error_toast_message;
            }

            Toast.makeText(this.context, messageRes, Toast.LENGTH_SHORT).show();
        }

        // retryPending and pendingState are cleared before dispatching, so the replayed operation
        // can itself queue a new follow-up.
        retryPending = false;
        RegistrationState pState = pendingState;
        pendingState = RegistrationState.NONE;
        switch (pState)
        {
            case NONE:
                break;
            case REGISTER:
                registerPush();
                break;
            case UNREGISTER:
                unregisterPush();
                break;
        }
        notifyStateChanged();
    }

    /**
     * Needs a token, cookieSettings and a stored fcm_token; if any is missing it returns without
     * touching the state. The unregister POST may return a signed URL header; if it does, a second
     * POST to that URL with the account cookies finishes the job, otherwise the first response
     * counts as success.
     */
    public final void unregisterPush()
    {
        if (pushToken == null) {
            return;
        }
        if (cookieSettings == null) {
            return;
        }
        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);

        if (prefs.getString("fcm_token", null) == null) {
            return;
        }
        if (!transitionState(RegistrationState.UNREGISTER)) {
            return;
        }

        final RequestTypes client = AppContext.getNetworkClient();
        // A null cookie manager, which is what getActiveCookieManager returns for the WebView
        // backend, makes addCookieHeaders send the WebView cookies instead.
        UnregisterRequest request = new UnregisterRequest(pushToken, getActiveCookieManager());
        PushCallback callback = new PushCallback()
        {
            @Override
            public void onFailure(boolean retried, String message)
            {
                String logMessage = "Unregister FB push failed: " + message;
                LoggingProperties.DisableLogging();
                finishState(RegistrationState.UNREGISTER, true);
            }

            @Override
            public void onSuccess(String signedUrl)
            {
                // As in registration, a queued operation or a token change takes precedence over
                // this response.
                if (tryCompleteState(FacebookNotifications.this, RegistrationState.UNREGISTER)) {
                    return;
                }

                if (TextUtils.isEmpty(signedUrl))
                {
                    onUnregisterSuccess();
                }
                else
                {
                    RequestTypes signedClient = AppContext.getNetworkClient();
                    FormPostRequest signedRequest = new SignedAccountRequest(signedUrl, getActiveCookieManager());
                    UnregisterCallback unregisterCallback = new UnregisterCallback(FacebookNotifications.this);
                    RequestTypes.Request req = signedRequest.createRequest(new PrefixedJsonCallbacks("for (;;);", new RegistrationResponseHandler(unregisterCallback)));
                    ((NetworkClient) signedClient).submit(req);
                }
            }
        };
        RequestTypes.Request req = request.createRequest(new PrefixedJsonCallbacks("for (;;);", request.new SignedUrlResponseHandler(callback)));
        ((NetworkClient) client).submit(req);
    }

    /**
     * A refresh runs only when at least 12 hours have passed since last_message_time, at least 48
     * hours since the token upload, and a user is known. Missing keys read as 0, so on a fresh
     * install both gaps are huge and the check passes. A signed-in user gets a re-registration;
     * otherwise the device is unregistered. Either way the next run is set for 24 hours later.
     */
    public final void checkAndUpdate()
    {
        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).getLong("last_message_time", 0L) >= TimeUnit.HOURS.toMillis(12L) && now - prefs.getLong("fcm_token_time", 0L) >= TimeUnit.HOURS.toMillis(48L) && hasUserId())
        {
            if (isSignedIn())
            {
                // Removing fcm_token makes registerPush compare "" with pushToken, so it uploads
                // the token again before registering.
                prefs.edit().remove("fcm_token").remove("fcm_token_time").apply();
                registerPush();
            }
            else
            {
                unregisterPush();
            }
        }

        // next_update is saved so onCookiesReady, after a restart, can work out the delay that
        // remains.
        long nextUpdate = TimeUnit.DAYS.toMillis(1L);
        prefs.edit().putLong("next_update", now + nextUpdate).apply();
        handler.sendEmptyMessageDelayed(3, nextUpdate);
    }

    /**
     * Both backends are read with isPrimary false, so neither read triggers registerPush.
     * Compression mode ordinal 0 defers to the per-URL choice for the Facebook home page, with
     * OBML there meaning webviewFirst; ordinal 1 sets webviewFirst; any other ordinal clears it.
     * Because a non-zero id sets browserMode, the backend read second decides browserMode when
     * both hold a user id.
     */
    public final void refreshAccountSources()
    {
        int mode = PreferenceStore2.getInstance().getCompressionMode().ordinal();
        boolean webviewFirst;
        if (mode == 0) {
            webviewFirst = AppContext.getSmartCompressionManager().getCompressionForUrl("https://www.facebook.com/") == SettingsManager.CompressionMode.OBML;
        } else {
            webviewFirst = mode == 1;
        }
        if (webviewFirst)
        {
            updateWebviewAccount(false);
            updateObmlAccount(false);
        }
        else
        {
            updateObmlAccount(false);
            updateWebviewAccount(false);
        }
    }

    /**
     * Shows the Facebook notification popup once. It needs auto_register (default true), a
     * received token, enabled notifications, an active tab on a Facebook URL and feature flag
     * 524288. After the popup is queued, auto_register is cleared, so later calls stop at the
     * first check.
     */
    public final void autoRegister()
    {
        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        boolean popupScheduled = false;
        SharedPreferences prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
        if (!prefs.getBoolean("auto_register", true))
        {
            return;
        }
        else if (!tokenReceived)
        {
            return;
        }
        else if (!NotificationHelper.isNotificationsEnabled())
        {
            return;
        }
        else
        {
            Tab tab = AppContext.getTabManager().activeTab;
            if (tab == null || !UrlUtils.isFacebookUrl(tab.getUrl()) || !FeatureFlags2.isSet(524288))
            {
                popupScheduled = false;
            }
            else
            {
                // When settings accept flag 16, the notification bar's default_enabled preference
                // is turned on, and the bar is told only if its effective enabled value actually
                // flipped.
                boolean notificationsEnabled = ((SettingsState.ConfigImpl) SettingsState.getInstance().getValue()).hasAcceptFlag(16);
                FacebookPopupListener popupListener = null;
                if (notificationsEnabled)
                {
                    FacebookNotificationBar notificationBar = AppContext.getFacebookNotificationBar();
                    boolean wasEnabled = FacebookNotificationBar.isEnabled();
                    FacebookNotificationBar.getPreferences().edit().putBoolean("default_enabled", true).apply();
                    boolean isEnabled = FacebookNotificationBar.isEnabled();
                    if (isEnabled != wasEnabled) {
                        // Here isEnabled differs from wasEnabled, so !wasEnabled equals the new
                        // value.
                        notificationBar.onEnabledChanged(!wasEnabled);
                    }
                }
                // A held navigation is handed to the popup listener, and the delayed
                // pendingCallback is cancelled so it cannot also run.
                RememberPasswordDialog navigationToResume = pendingNavigation;
                if (navigationToResume != null)
                {
                    pendingNavigation = null;
                    popupListener = new FacebookPopupListener(this, navigationToResume);
                    Runnable callback = pendingCallback;
                    if (callback != null)
                    {
                        MainThread.mainHandler.removeCallbacks(callback);
                        pendingCallback = null;
                    }
                }

                boolean shortcutSupported = ShortcutManagerHelper.isSupported();
                tab.getBrowserView().getDialogQueue().show(FacebookPopup.createPopup(notificationsEnabled, popupListener, shortcutSupported), tab);
                popupScheduled = true;
            }
        }

        if (popupScheduled)
        {
            popupShown = true;
            StringUtils.putBoolean(prefs, "auto_register", false);
        }
    }

    /**
     * Reads c_user from the WebView cookie header for the Facebook home page, and returns null
     * when the WebView is not logged in or the cookie is missing. A match counts only as "c_user="
     * at the very start or right after "; ". The value runs to the next "; " or the end and is
     * URL-decoded; if decoding fails, scanning goes on from the next position. Example: "a=1;
     * c_user=123; xs=9" finds the name at 5, the value at 12 to 15, and returns "123".
     */
    public final String getWebviewAccountId()
    {
        if (!webviewLoggedIn) {
            return null;
        }

        String cookieString = android.webkit.CookieManager.getInstance().getCookie("https://www.facebook.com/");
        if (!TextUtils.isEmpty(cookieString))
        {
            int from = 0;
            while (true)
            {
                int index = cookieString.indexOf("c_user", from);
                if (index != -1)
                {
                    // end is one past the character that follows "c_user" (6 characters), so
                    // charAt(end - 1) must be '='; moving from forward guarantees the loop always
                    // progresses.
                    int end = index + 6 + 1;
                    from = end;
                    if (end <= cookieString.length() && cookieString.charAt(end - 1) == '=')
                    {
                        int valueEnd;
                        // Index 0 means the name opens the string, so no "; " separator has to
                        // come before it.
                        if (index == 0)
                        {
                            valueEnd = cookieString.indexOf("; ", from);
                            if (valueEnd < 0) {
                                valueEnd = cookieString.length();
                            }
                            try {
                                return URLDecoder.decode(cookieString.substring(from, valueEnd), "UTF-8");
                            }
                            catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }
                        // Only accept "c_user" as a whole cookie name, preceded by "; "
                        else if (index > 2 && cookieString.charAt(index - 1) == ' ' && cookieString.charAt(index - 2) == ';')
                        {
                            valueEnd = cookieString.indexOf("; ", from);
                            if (valueEnd < 0) {
                                valueEnd = cookieString.length();
                            }
                            try {
                                return URLDecoder.decode(cookieString.substring(from, valueEnd), "UTF-8");
                            }
                            catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }

                        continue;
                    }
                    continue;
                }
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the value of the first cookie named c_user in the private jar, or null if there is
     * none.
     */
    public final String getObmlAccountId()
    {
        CookieStore store = cookieManager.getCookieStore();
        List<HttpCookie> list = store.getCookies();
        HttpCookie cookie = null;
        Iterator<HttpCookie> iterator = list.iterator();
        while (iterator.hasNext())
        {
            HttpCookie httpCookie = iterator.next();
            String name = httpCookie.getName();
            if ("c_user".equals(name))
            {
                cookie = httpCookie;
                break;
            }
        }

        String value = null;
        if (cookie != null)
        {
            value = cookie.getValue();
        }
        return value;
    }

    /**
     * The id string is parsed to a long; null or non-numeric text, such as "abc", gives 0. A zero
     * id matters only when this backend supplied the current user: then the other backend's id is
     * tried, and if that is also 0 the user and browserMode are cleared. A non-zero id sets
     * browserMode. A new user is also stored, offered the popup, registered when isPrimary and
     * signed in, and deferred tasks are run.
     */
    public final void updateAccount(String accountId, Browser.RenderBackend backend, boolean isPrimary)
    {
        long id = 0;
        if (accountId != null)
        {
            try {
                id = Long.parseLong(accountId);
            }
            catch (NumberFormatException e) {
            }
        }

        if (id == 0)
        {
            if (browserMode == backend)
            {
                // No user is set already, so there is nothing to clear or replace.
                if (NotificationHelper.getCurrentUser() == 0L) {
                    return;
                }

                Browser.RenderBackend backupBrowserMode = null;
                accountId = null;

                // Fall back to the account of the other backend
                int ordinal = backend.ordinal();
                // Ordinal 0 tries the WebView account and ordinal 1 tries the private-jar account;
                // any other ordinal leaves accountId null and clears the user.
                if (ordinal == 0)
                {
                    backupBrowserMode = Browser.RenderBackend.Webview;
                    accountId = getWebviewAccountId();
                }
                else if (ordinal == 1)
                {
                    backupBrowserMode = Browser.RenderBackend.OBML;
                    accountId = getObmlAccountId();
                }

                long uid = 0;
                if (accountId != null)
                {
                    try {
                        uid = Long.parseLong(accountId);
                    }
                    catch (NumberFormatException e) {
                    }
                }

                if (uid != 0)
                {
                    // The recursive call carries a non-zero id, so it takes the non-zero branch
                    // and cannot recurse again.
                    updateAccount(accountId, backupBrowserMode, isPrimary);
                }
                else
                {
                    NotificationHelper.setCurrentUser(0L);
                    browserMode = null;

                    notifyStateChanged();
                }
            }
            return;
        }

        browserMode = backend;

        // Same user as before: only browserMode changes, and no re-registration or task drain
        // happens.
        if (id == NotificationHelper.getCurrentUser()) {
            autoRegister();
            return;
        }

        NotificationHelper.setCurrentUser(id);
        autoRegister();
        if (isPrimary && isSignedIn()) {
            registerPush();
        }
        // hasUserId is checked before each task because a task may clear the current user.
        while (!deferredTasks.isEmpty() && hasUserId()) {
            deferredTasks.remove(0).run();
        }
        notifyStateChanged();
    }

    @UsedByNative
    public static String[] getObmlStrings() {
        return new String[]{"YOUR_FACEBOOK_APP_ID", NotificationHelper.getDeviceId()};
    }

    /**
     * All four must hold: a token, cookieSettings, signed-in state and a non-zero current user.
     */
    public final boolean canRegister()
    {
        if (pushToken == null) {
            return false;
        }
        if (cookieSettings == null) {
            return false;
        }
        if (!isSignedIn()) {
            return false;
        }
        if (!hasUserId()) {
            return false;
        }
        return true;
    }

    /**
     * True when either system notifications or the notification bar are enabled.
     */
    public final boolean isSignedIn()
    {
        return NotificationHelper.isNotificationsEnabled() || FacebookNotificationBar.isEnabled();
    }

    /**
     * fb_push_reg records the last confirmed server state, so a call is made only when the wanted
     * state and the recorded one differ.
     */
    public void syncRegistration()
    {
        final DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
        if (isSignedIn())
        {
            if (!AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).getBoolean("fb_push_reg", false)) {
                registerPush();
            }
        }
        else
        {
            if (AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).getBoolean("fb_push_reg", false)) {
                unregisterPush();
            }
        }
    }
    /**
     * Second registration step. If the conditions no longer hold, REGISTER ends quietly. Otherwise
     * the register endpoint answers with a success flag and possibly a signed URL; that URL gets a
     * cookie-carrying POST whose result goes to RegisterCallback, and without one the registration
     * counts as done.
     */
    public final void sendRegisterRequest()
    {
        if (!canRegister())
        {
            finishState(RegistrationState.REGISTER, false);
        }
        else
        {
            final String deviceId = NotificationHelper.getDeviceId();
            final RequestTypes client = AppContext.getNetworkClient();
            RegisterRequest request = new RegisterRequest(context, deviceId, pushToken, getActiveCookieManager());
            PushCallback callback = new PushCallback()
            {
                @Override
                public void onSuccess(String signedUrl)
                {
                    RegistrationState state = RegistrationState.REGISTER;
                    if (tryCompleteState(FacebookNotifications.this, state)) {
                        return;
                    }

                    // The conditions are checked again because the user may have signed out or
                    // changed while the first request was running.
                    if (!canRegister())
                    {
                        finishState(state, false);
                    }
                    else if (TextUtils.isEmpty(signedUrl))
                    {
                        onRegisterSuccess();
                    }
                    else
                    {
                        RequestTypes signedClient = AppContext.getNetworkClient();
                        FormPostRequest signedRequest = new SignedAccountRequest(signedUrl, getActiveCookieManager());
                        RegisterCallback registerCallback = new RegisterCallback(FacebookNotifications.this);
                        RequestTypes.Request req = signedRequest.createRequest(new PrefixedJsonCallbacks("for (;;);", new RegistrationResponseHandler(registerCallback)));
                        ((NetworkClient) signedClient).submit(req);
                    }
                }

                @Override
                public void onFailure(boolean retried, String message)
                {
                    String logMessage = "Register FB push failed: " + message;
                    LoggingProperties.DisableLogging();
                    finishState(RegistrationState.REGISTER, true);
                }
            };
            RequestTypes.Request req = request.createRequest(new PrefixedJsonCallbacks("for (;;);", request.new SignedUrlResponseHandler(callback)));
            ((NetworkClient) client).submit(req);
        }
    }

    public boolean hasUserId()
    {
        return NotificationHelper.getCurrentUser() != 0L;
    }

    /**
     * Only a backend with ordinal 0 uses the private jar. Null, for no backend or for the WebView
     * backend, makes addCookieHeaders read the WebView store instead when the WebView is logged
     * in.
     */
    public final CookieManager getActiveCookieManager()
    {
        if (browserMode == null) {
            return null;
        }
        if (browserMode.ordinal() != 0) {
            return null;
        }
        return cookieManager;
    }

    public final void updateObmlAccount(boolean isPrimary)
    {
        updateAccount(getObmlAccountId(), Browser.RenderBackend.OBML, isPrimary);
    }

    public final void updateWebviewAccount(boolean isPrimary)
    {
        updateAccount(getWebviewAccountId(), Browser.RenderBackend.Webview, isPrimary);
    }

    /**
     * Private or temporary tabs and tabs not rendered by the WebView backend are ignored.
     * isPrimary true means a newly seen WebView user also triggers registration.
     */
    public static void handleTab(FacebookNotifications facebookNotifications, Tab tab)
    {
        if (!isPrivateTab(tab) && tab.getType().backend == Browser.RenderBackend.Webview) {
            facebookNotifications.updateWebviewAccount(true);
        }
    }

    /**
     * Before the WebView logs in, cookies are parked: new HttpCookies are appended to those
     * already waiting, while the string list is replaced. After login, each cookie line is written
     * to the WebView store for the Facebook home page, and each stale HttpCookie is overwritten
     * there with the value "deleted".
     */
    public static void applyCookies(FacebookNotifications facebookNotifications, List<String> stringCookies, List<HttpCookie> cookies)
    {
        if (!facebookNotifications.webviewLoggedIn)
        {
            if (facebookNotifications.pendingCookies != null)
            {
                ArrayList<HttpCookie> newList = new ArrayList<>(facebookNotifications.pendingCookies.size() + cookies.size());
                newList.addAll(facebookNotifications.pendingCookies);
                newList.addAll(cookies);
                cookies = newList;
            }
            facebookNotifications.pendingCookies = cookies;
            facebookNotifications.pendingCookieStrings = stringCookies;
        }
        else
        {
            for (String string : stringCookies) {
                android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", string);
            }

            for (HttpCookie cookie : cookies)
            {
                Cookie value = new Cookie(cookie.getName(), "deleted", ".facebook.com", cookie.getPath(), cookie.getSecure(), 1L, true);
                String url = value.toString();
                android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", url + ";MaxAge=-1");
            }
        }
    }

    /**
     * Temporary tabs count as private even when their browsing mode is not Private.
     */
    public static boolean isPrivateTab(Tab tab) {
        return tab.isTemporary() || tab.getMode() == Browser.BrowsingMode.Private;
    }

    /**
     * Every request type in this class adds this header.
     */
    public static void addFbHeader(Request req)
    {
        String value = buildHeaderValue();
        req.setHeader("X-OperaMini-FB", value);
    }

    /**
     * Format "ai(<app id>);dn(<device id>)"; for device id "d1" the device part reads "dn(d1)".
     */
    public static String buildHeaderValue()
    {
        return StringUtils.newBuilder("ai(YOUR_FACEBOOK_APP_ID);dn(").append(NotificationHelper.getDeviceId()).append(")").toString();
    }

    /**
     * With a jar, java.net.CookieManager.get returns a map from header name to values for the URL.
     * Only entries with exactly one value are copied; a URI syntax error or an IOException leaves
     * the map empty, so no cookie header is sent. Without a jar, the WebView cookies for the URL
     * are sent as one "cookie" header, but only when the WebView is logged in.
     */
    public static void addCookieHeaders(FacebookNotifications facebookNotifications, Request req, String url, CookieManager cookieManager)
    {
        if (cookieManager != null)
        {
            Map<String, List<String>> cookies = new HashMap<>();
            try
            {
                URI uri = new URI(url);
                cookies = cookieManager.get(uri, cookies);
            }
            catch (URISyntaxException e) {
            }
            catch (IOException e)
            {
                LoggingProperties.DisableLogging();
            }

            for (Map.Entry<String, List<String>> header : cookies.entrySet())
            {
                String key = header.getKey();
                List<String> values = header.getValue();
                if (values.size() != 1) {
                    continue;
                }
                req.setHeader(key, values.get(0));
            }
        }
        else if (facebookNotifications.webviewLoggedIn)
        {
            String cookiesString = android.webkit.CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookiesString)) {
                req.setHeader("cookie", cookiesString);
            }
        }
    }

    /**
     * When the WebView login flag turns true, parked cookies are flushed. The fields are cleared
     * before applyCookies runs, so a later true notification does not write them a second time.
     */
    public final class CookieLoginListener
        implements ObservableFlag.Listener
    {
        @Override
        public void onChanged(boolean loggedIn)
        {
            webviewLoggedIn = loggedIn;

            if (webviewLoggedIn && pendingCookieStrings != null)
            {
                List<String> pCookieStrings = FacebookNotifications.this.pendingCookieStrings;
                List<HttpCookie> pCookies = FacebookNotifications.this.pendingCookies;
                FacebookNotifications.this.pendingCookieStrings = null;
                FacebookNotifications.this.pendingCookies = null;
                applyCookies(FacebookNotifications.this, pCookieStrings, pCookies);
            }
        }
    }

    /**
     * Registered on EventBus by onCookiesReady; each handler routes browser events back into
     * account detection and popup state.
     */
    public class FacebookEventHandler
    {
        public FacebookEventHandler()
        {
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event)
        {
            handleTab(FacebookNotifications.this, event.tab);
        }

        @RuntimeMethodAnnotation
        public void onPopupClosed(FacebookPopup.FacebookPopupClosedEvent event) {
            // Clearing the flag lets later registration successes show their toast again.
            FacebookNotifications.this.popupShown = false;
        }

        /**
         * Runs once a load finishes. For non-private Facebook pages it also informs the
         * notification bar and runs pendingCallback at once, removing its scheduled post first so
         * it does not run twice.
         */
        @RuntimeMethodAnnotation
        public void onTabLoadingChanged(TabLoadingStateChangedEvent event)
        {
            if (!event.loading)
            {
                handleTab(FacebookNotifications.this, event.tab);

                if (!isPrivateTab(event.tab))
                {
                    String url = event.tab.getUrl();
                    if (UrlUtils.isFacebookUrl(url))
                    {
                        FacebookNotificationBar notificationBar = AppContext.getFacebookNotificationBar();
                        notificationBar.onFacebookPageLoaded(AppContext.context, url);
                        Runnable callback = FacebookNotifications.this.pendingCallback;
                        if (callback != null)
                        {
                            MainThread.mainHandler.removeCallbacks(callback);
                            FacebookNotifications.this.pendingCallback.run();
                        }
                    }
                }
            }
        }

        /**
         * Re-reads both account sources so that a removed c_user cookie resets the current user
         * through updateAccount's zero-id path.
         */
        @RuntimeMethodAnnotation
        public void onCookiesCleared(ClearCookiesAndDataOperation operation)
        {
            refreshAccountSources();
        }
    }

    /**
     * cookies are stale entries to overwrite in the WebView store; cookieStrings are the cookie
     * lines to write.
     */
    public static class CookieState
    {
        public List<HttpCookie> cookies;
        public List<String> cookieStrings;

        public CookieState()
        {
        }
    }

    /**
     * onSuccess receives the signed URL resolved to an absolute form, or null when the response
     * carried none.
     */
    public interface PushCallback
    {
        void onFailure(boolean retried, String message);

        void onSuccess(String signedUrl);
    }

    /**
     * Shared base of the register and unregister requests: form fields access_token and
     * push_token, plus the Facebook header and cookies taken from the given jar or from the
     * WebView.
     */
    public class PushRequest
        extends FormPostRequest
    {
        public final String pushToken;
        public final CookieManager cookieManager;

        public PushRequest(String url, String pushToken, CookieManager cookieManager)
        {
            super(url);
            this.pushToken = pushToken;
            this.cookieManager = cookieManager;
        }

        @Override
        public void addParams(PairCallback map)
        {
            String token = "YOUR_FACEBOOK_APP_ID|YOUR_FACEBOOK_CLIENT_TOKEN";
            map.accept("access_token", token);
            map.accept("push_token", pushToken);
        }

        @Override
        public void addHeaders(Request req)
        {
            addFbHeader(req);

            addCookieHeaders(FacebookNotifications.this, req, url, cookieManager);
        }

        /**
         * onResponse stores the X-FB-Signed-URL header, and onJson reads it; when it is null,
         * onSuccess receives null and the caller treats the first response as final.
         */
        public class SignedUrlResponseHandler
            implements PrefixedJsonCallbacks.Listener
        {
            public final PushCallback callback;
            public String signedUrl;

            public SignedUrlResponseHandler(PushCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onFailure(boolean retried, String message)
            {
                callback.onFailure(retried, message);
            }

            @Override
            public void onResponse(HttpResponse response)
            {
                String sig = "X-FB-Signed-URL";
                signedUrl = response.getHeader(sig);
            }

            @Override
            public boolean onJson(JSONObject jsonObject)
                throws JSONException
            {
                // getBoolean throws JSONException when "success" is missing, so such a response
                // reaches neither callback method here.
                boolean result = jsonObject.getBoolean("success");
                if (result)
                {
                    String url = null;
                    String signedUrl = this.signedUrl;
                    if (signedUrl != null)
                    {
                        try
                        {
                            URL registerUrl = new URL(PushRequest.this.url);
                            url = new URL(registerUrl, signedUrl).toString();
                        }
                        catch (MalformedURLException e)
                        {
                            callback.onFailure(false, StringUtils.newBuilder("Malformed signed URL: ").append(signedUrl).toString());
                            return true;
                        }
                    }
                    callback.onSuccess(url);
                }
                else
                {
                    // A success=false answer posts RegistrationErrorEvent and reports the server's
                    // "message" text as a failure without a retry.
                    EventBus.post(new RegistrationErrorEvent());
                    callback.onFailure(false, jsonObject.getString("message"));
                }
                return true;
            }
        }
    }

    /**
     * Maps the JSON success flag onto the listener, so a rejection (the server answered false)
     * stays separate from a transport failure.
     */
    public static class RegistrationResponseHandler
        implements PrefixedJsonCallbacks.Listener
    {
        public final RegistrationListener listener;

        public RegistrationResponseHandler(RegistrationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(boolean retried, String message)
        {
            listener.onFailure(retried, message);
        }

        @Override
        public boolean onJson(JSONObject jsonObject)
            throws JSONException
        {
            boolean result = jsonObject.getBoolean("success");
            if (result)
            {
                listener.onSuccess();
            }
            else
            {
                EventBus.post(new RegistrationErrorEvent());
                listener.onRejected(jsonObject.getString("message"));
            }
            return true;
        }

        public interface RegistrationListener
        {
            void onFailure(boolean retried, String message);

            void onSuccess();

            void onRejected(String message);
        }
    }

    /**
     * Multipart upload of the Firebase token together with the device id, the default locale and
     * the push URL.
     */
    public static class FcmTokenRequest
        extends MultipartRequest
    {
        public final String deviceId;
        public final String pushToken;

        public FcmTokenRequest(String deviceId, String pushToken) {
            super("https://");
            this.deviceId = deviceId;
            this.pushToken = pushToken;
        }

        @Override
        public void addParams(PairCallback map)
        {
            // The cast means this request has to be given a MapStore, as registerPush does.
            MapStore store = (MapStore) map;
            String token = "YOUR_FACEBOOK_APP_ID|YOUR_FACEBOOK_CLIENT_TOKEN";
            store.values.put("access_token", token);
            String devId = deviceId;
            store.values.put("device_id", devId);
            store.values.put("locale", Locale.getDefault().toString());
            String tstring = pushToken;
            store.values.put("token", tstring);
            String push = "https://fcm.googleapis.com/fcm/send";
            store.values.put("push_url", push);
        }

        @Override
        public void addHeaders(Request request)
        {
            addFbHeader(request);
        }
    }

    /**
     * Empty-bodied POST to a server-supplied signed URL, carrying only the Facebook header and the
     * account cookies.
     */
    public class SignedAccountRequest
        extends FormPostRequest
    {
        public final CookieManager cookieManager;

        public SignedAccountRequest(String url, CookieManager cookieManager)
        {
            super(url);
            this.cookieManager = cookieManager;
        }

        @Override
        public void addParams(PairCallback map) {
        }

        @Override
        public void addHeaders(Request request)
        {
            addFbHeader(request);
            addCookieHeaders(FacebookNotifications.this, request, url, cookieManager);
        }
    }

    /**
     * Unregister variant of PushRequest; its body is just the access and push tokens.
     */
    public class UnregisterRequest
        extends PushRequest
    {
        public UnregisterRequest(String pushToken, CookieManager cookieManager) {
            super("https://www.facebook.com/push/unregister", pushToken, cookieManager);
        }

        @Override
        public void addHeaders(Request request)
        {
            super.addHeaders(request);
            addFbHeader(request);
        }
    }

    /**
     * Register variant of PushRequest; it adds device, OS and app details to the tokens.
     */
    public class RegisterRequest
        extends PushRequest
    {
        public final Context context;
        public final String deviceId;

        public RegisterRequest(Context context, String deviceId, String pushToken, CookieManager cookieManager)
        {
            super("https://www.facebook.com/push/register", pushToken, cookieManager);
            this.context = context;
            this.deviceId = deviceId;
        }

        @Override
        public void addParams(PairCallback map)
        {
            super.addParams(map);
            // The base class adds the tokens first. The cast relies on this request always getting
            // a MapStore.
            MapStore params = (MapStore) map;
            String devId = deviceId;
            params.values.put("device_id", devId);
            String push = "https://fcm.googleapis.com/fcm/send";
            params.values.put("push_url", push);
            String devName = DeviceID.DevicecID();
            params.values.put("device_model", devName);
            String relVer = Build.VERSION.RELEASE;
            params.values.put("os_version", relVer);

            // Fields for this app and for the two Facebook packages are added only when their
            // PackageInfo lookup returns non-null.
            PackageInfo appPackageInfo = SystemUtils.getPackageInfo2(context);
            if (appPackageInfo != null)
            {
                int appVer = appPackageInfo.versionCode;
                String appVersion = Integer.toString(appVer);
                params.values.put("app_version", appVersion);
            }

            String ktPack = "com.facebook.katana";
            PackageInfo ktPackageInfo = SystemUtils.getPackageInfo(context, ktPack);
            if (ktPackageInfo != null)
            {
                int ktVerCode = ktPackageInfo.versionCode;
                String ktVerCodeStr = Integer.toString(ktVerCode);
                params.values.put("katana_version_code", ktVerCodeStr);
                String ktVerName = ktPackageInfo.versionName;
                params.values.put("katana_version_name", ktVerName);
            }

            String omPack = "com.facebook.orca";
            PackageInfo omPackageInfo = SystemUtils.getPackageInfo(context, omPack);
            if (omPackageInfo != null)
            {
                int omVerCode = omPackageInfo.versionCode;
                String omVerCodeStr = Integer.toString(omVerCode);
                params.values.put("orca_version_code", omVerCodeStr);
                String omVerName = omPackageInfo.versionName;
                params.values.put("orca_version_name", omVerName);
            }
        }

        @Override
        public void addHeaders(Request request)
        {
            super.addHeaders(request);
            addFbHeader(request);
        }
    }

    /**
     * Cookie persistence channel: readContent and decode turn the stored bytes into a CookieState,
     * and onChanged and onAfterLoad apply it. Only onChanged sets cookiesLoaded and calls
     * onCookiesReady, so onAfterLoad alone does not open the gate.
     */
    public class CookieSettings
        extends Channel
    {
        public CookieSettings() {
            super(FACEBOOK_COOKIE_TYPE, FeedCategory.Category.GENERAL, "facebookCookies", 0);
        }

        @Override
        public Object createDefault()
        {
            // Empty lists make applying the default state write nothing.
            CookieState cookieState = new CookieState();
            cookieState.cookies = Collections.emptyList();
            cookieState.cookieStrings = Collections.emptyList();
            return cookieState;
        }

        @Override
        public void onChanged(Object o)
        {
            CookieState cookieState = (CookieState)o;
            // Sets feature flag 1048576 each time new cookie state arrives.
            FeatureFlags2.set(1048576);
            if (restoreCookies) {
                applyCookies(FacebookNotifications.this, cookieState.cookieStrings, cookieState.cookies);
            }

            FacebookNotifications.this.cookiesLoaded = true;
            onCookiesReady(FacebookNotifications.this);

            String obmlAccountId = getObmlAccountId();
            // The restored jar may now hold c_user, so the OBML account is resolved with isPrimary
            // true.
            updateAccount(obmlAccountId, Browser.RenderBackend.OBML, true);
        }

        @Override
        public void onAfterLoad(Object o)
        {
            CookieState cookieState = (CookieState)o;
            if (restoreCookies) {
                applyCookies(FacebookNotifications.this, cookieState.cookieStrings, cookieState.cookies);
            }

            String obmlAccountId = getObmlAccountId();
            updateAccount(obmlAccountId, Browser.RenderBackend.OBML, true);
        }

        @Override
        @SuppressLint("JavaNetURIParseConstructor")
        public Object readContent(InputStream stream, int version, int revision)
            throws IOException
        {
            return parseCookies(stream);
        }

        @Override
        public Object decode(byte[] state)
            throws IOException
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(state);
            int length = state.length;
            return parseCookies(bais);
        }

        /**
         * Format: an int count, then count length-prefixed records, each holding name, value and
         * path strings, expiry seconds as a long and a secure flag. The jar's current Facebook
         * cookies are snapshotted and the jar is emptied, then each record is added. A snapshot
         * entry with the same name and path as a record leaves the snapshot, so what remains are
         * stale cookies for applyCookies to overwrite.
         */
        @SuppressLint("JavaNetURIParseConstructor")
        public CookieState parseCookies(InputStream stream)
            throws IOException
        {
            URI uri;
            CookieStore store = cookieManager.getCookieStore();
            try
            {
                uri = new URI("https://www.facebook.com/");
            }
            catch (URISyntaxException e)
            {
                throw new IOException(e);
            }

            CookieState cookieState = new CookieState();
            cookieState.cookies = new ArrayList<>(store.get(uri));
            store.removeAll();

            int size = ByteUtils.readInt(stream);
            List<String> cookieStringList = new ArrayList<>(size);
            cookieState.cookieStrings = cookieStringList;
            for (int i = 0; i < size; ++i)
            {
                byte[] cookieString = ByteUtils.readBytes(stream, ByteUtils.readInt(stream));
                InputStream bais = new ByteArrayInputStream(cookieString);
                String name = ByteUtils.readString(bais);
                String value = ByteUtils.readString(bais);
                String path = ByteUtils.readString(bais);
                long expires = ByteUtils.readLong(bais);
                boolean secure = ByteUtils.readBoolean(bais);

                HttpCookie httpCookie = new HttpCookie(name, value);
                if (!TextUtils.isEmpty(path)) {
                    httpCookie.setPath(path);
                }
                httpCookie.setDomain(uri.getHost());
                // Expiry becomes a max-age in seconds from now, at least 1: expires = now + 3600
                // gives 3600, and expires = now - 10 gives 1. Zero or negative expiry makes a
                // session cookie (-1).
                if (expires > 0L)
                {
                    long now = System.currentTimeMillis() / 1000L;
                    long diff = Math.max(1L, expires - now);
                    httpCookie.setMaxAge(diff);
                }
                else {
                    httpCookie.setMaxAge(-1L);
                }
                httpCookie.setSecure(secure);
                httpCookie.setVersion(0);
                store.add(uri, httpCookie);
                Iterator<HttpCookie> itr = cookieState.cookies.iterator();
                while (itr.hasNext())
                {
                    HttpCookie otherCookie = itr.next();
                    String otherName = otherCookie.getName();
                    String curName = httpCookie.getName();
                    if (otherName.equals(curName))
                    {
                        String otherPath = otherCookie.getPath();

                        String curPath = httpCookie.getPath();
                        if (TextUtils.equals(otherPath, curPath)) {
                            itr.remove();
                        }
                    }
                }

                String domain = ".facebook.com";
                // Lines for the WebView use the domain ".facebook.com" and the expiry in
                // milliseconds, clamped at 0, followed by a MaxAge suffix.
                Cookie value1 = new Cookie(httpCookie.getName(), httpCookie.getValue(), domain, httpCookie.getPath(), httpCookie.getSecure(), Math.max(0L, expires) * 1000L, true);
                String cookieVString = value1.toString();
                cookieVString = cookieVString + ";MaxAge=" + httpCookie.getMaxAge();
                cookieStringList.add(cookieVString);
            }

            return cookieState;
        }
    }

    /**
     * Posted whenever a Facebook endpoint answers success=false.
     */
    public static class RegistrationErrorEvent {
        public RegistrationErrorEvent() {
        }
    }

    /**
     * First delivery: the token is recorded and onCookiesReady is tried, but no registration
     * starts directly. A later null unregisters with the old token and then clears it. A different
     * token marks a retry and queues REGISTER if an operation is in flight, so its completion
     * gives way, and then calls registerPush. The same token again does nothing.
     */
    public class TokenListener
            implements FirebaseManager.TokenListener
    {
        @Override
        public void onToken(String token)
        {
            if (!FacebookNotifications.this.tokenReceived)
            {
                FacebookNotifications.this.tokenReceived = true;
                FacebookNotifications.this.pushToken = token;
                onCookiesReady(FacebookNotifications.this);
            }
            else if (token == null)
            {
                unregisterPush();
                FacebookNotifications.this.pushToken = null;
            }
            else if (!token.equals(FacebookNotifications.this.pushToken))
            {
                if (FacebookNotifications.this.pushToken != null && !(FacebookNotifications.this.registrationState == RegistrationState.NONE))
                {
                    FacebookNotifications.this.retryPending = true;
                    FacebookNotifications.this.pendingState = RegistrationState.REGISTER;
                }
                FacebookNotifications.this.pushToken = token;
                registerPush();
            }
        }
    }

    public static void onCookiesReady(FacebookNotifications notifications)
    {

        // Called from both TokenListener and CookieSettings.onChanged; it acts only once all three
        // conditions hold.
        if (notifications.cookieSettings != null && notifications.tokenReceived && notifications.cookiesLoaded)
        {
            EventBus.register(notifications.new FacebookEventHandler());
            // The user is reset to 0 so refreshAccountSources treats any id it finds as a new
            // user.
            NotificationHelper.setCurrentUser(0L);

            DiscoverSettingsKey key = DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS;
            Context context = AppContext.context;
            SharedPreferences prefs = context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
            // Removes a legacy "cookies" preference key.
            if (prefs.contains("cookies")) {
                StringUtils.removeKey(prefs, "cookies");
            }

            notifications.refreshAccountSources();

            Context contextUpdate = AppContext.context;
            SharedPreferences prefsUpdate = contextUpdate.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
            long nextUpdate = prefsUpdate.getLong("next_update", 0L);
            long now = System.currentTimeMillis();
            long delay = nextUpdate - now;
            // A missing next_update reads as 0, giving a negative delay and an immediate check.
            // Otherwise message 3 is posted after the remaining delay and registrations are synced
            // now; checkAndUpdate handles registration itself when it runs.
            boolean checkAndUpdate = delay <= 0L;
            if (checkAndUpdate)
            {
                notifications.checkAndUpdate();
            }
            else
            {
                notifications.handler.sendEmptyMessageDelayed(3, delay);
            }
            if (!checkAndUpdate) {
                notifications.syncRegistration();
            }
        }
    }

    public enum RegistrationState
    {
        /**
         * NONE means idle; the other two name the server call in flight or queued.
         */
        NONE, REGISTER, UNREGISTER;

        private RegistrationState()
        {
        }
    }

    /**
     * Codes 1 to 3 map to register, unregister and the periodic check. Returning false for any
     * other code lets the Handler fall back to its own handleMessage.
     */
    public class MessageHandler
            implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    registerPush();
                    return true;
                case 2:
                    unregisterPush();
                    return true;
                case 3:
                    checkAndUpdate();
                    return true;
            }
            return false;
        }
    }
}
