/*
 * Serves user-info requests for a news account. Callers queue a UserInfoCallback, and refreshLogin
 * settles the whole queue at once: it fails it, answers it from account data stored in
 * AccountPrefs, or starts network calls. When the stored data does not match the current token and
 * host, it first posts a logout for any complete stored session and clears the preferences. It
 * then posts a login whose result is written back to the preferences and handed to every waiting
 * callback. The token arrives through the Accounts listener and the host config through onItem,
 * and each arrival re-enters refreshLogin; a main-thread task fails callbacks older than
 * TIMEOUT_MS.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.loc.Localize;
import com.opera.android.news.newsfeed.Accounts;
import com.opera.android.news.newsfeed.AccountsToken;
import com.opera.android.sync.SyncStatusEvent;

import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSession implements ResultListener6, Accounts.TokenListener {
    /**
     * Fifteen seconds; a queued callback not answered within this time is failed by the
     * PendingQueue timeout task.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    public static final AccountInfo.AccountType DEFAULT_TYPE = AccountInfo.AccountType.OPERA;
    public final ConfigHttpFactory requestFactory;
    public final NewsFeedLoader2 eventBus;
    /**
     * Created on first use by resetAccounts, which registers this session as its token listener.
     */
    public Accounts accounts;
    /**
     * Null until Accounts delivers a token, and set back to null by resetAccounts; while null,
     * refreshLogin only waits for onTokenChanged.
     */
    public AccountsToken token;
    /**
     * Null until delivered through onItem; while null, refreshLogin asks eventBus for it and
     * returns.
     */
    public ConfigItem accountInfo;
    /**
     * Built from accountInfo before the first logout or login, and dropped when a new config
     * arrives so the next request uses that config.
     */
    public UrlRequestBase api;
    /**
     * True while the logout of a stale stored session is in flight; together with loggingOut it
     * stops refreshLogin from starting a second request.
     */
    public boolean loggingIn;
    /**
     * True while the login request is in flight.
     */
    public boolean loggingOut;
    public final AccountPrefs accountCache = new AccountPrefs();
    public final PendingQueue pending = new PendingQueue();

    public AccountSession(ConfigHttpFactory requestFactory, NewsFeedLoader2 eventBus) {
        this.requestFactory = requestFactory;
        this.eventBus = eventBus;
        // A sync status event that shows no logged-in user makes the listener remove the stored
        // expiry time.
        EventBus.register(new SyncListener());
    }

    public static void onSyncFailed(AccountSession accountSession) {
        accountSession.clearExpireTime();
    }

    @Override
    public void onDone() {
        // Drops the stored expiry time and asks eventBus for the config again, which comes back
        // through onItem.
        clearExpireTime();
        this.eventBus.request(this);
    }

    @Override
    public void onItem(Object o) {
        // A new config makes the old api stale, because api was built from the previous config.
        this.accountInfo = (ConfigItem) o;
        this.api = null;
        // A null config is only stored; the next refreshLogin run finds it missing and requests it
        // again.
        if (this.accountInfo != null) {
            refreshLogin();
        }
    }

    @Override
    public void onTokenChanged(AccountsToken token) {
        this.token = token;
        // A null token is only stored; a real token retries whatever is waiting.
        if (token != null) {
            refreshLogin();
        }
    }

    /**
     * Stamps the callback with the elapsed realtime and starts the timeout task only when the
     * queue was empty, because a running task already reschedules itself for the oldest entry.
     * Example: a first callback at 1000 ms schedules the task for 16000 ms, and a second callback
     * at 5000 ms only joins the queue.
     */
    public void enqueueCallback(UserInfoCallback callback) {
        MainThread.init();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (this.pending.pendingRequests.isEmpty()) {
            MainThread.postDelayed(this.pending.timeoutTask, TIMEOUT_MS);
        }
        this.pending.pendingRequests.add(new PendingRequest(callback, elapsedRealtime));
        refreshLogin();
    }

    /**
     * With the setting enabled, the callback is queued at once and onDone runs after it. Otherwise
     * the login dialog receives both the queueing path and a path that reports onError(null)
     * without queueing.
     */
    public void requestUserInfo(UserInfoCallback userInfoCallback, Runnable onDone) {
        MainThread.init();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                enqueueCallback(userInfoCallback);
                if (onDone != null) {
                    onDone.run();
                }
            }
        };
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                userInfoCallback.onError(null);
            }
        };
        if (AppUtils.isSettingEnabled()) {
            runnable.run();
            return;
        }
        SyncLoginFragment.showLoginDialog(runnable, runnable2);
    }

    /**
     * Picks the next step for the whole queue in a fixed order: nothing to do, fail, wait for a
     * token, renew the token, wait for config, answer from stored data, or start a network call.
     * It is re-entered by enqueueing and by each token, config and logout event, so every branch
     * leaves the queue either settled or waiting on one of those events.
     */
    public final void refreshLogin() {
        AccountInfo.AccountType loginType = AccountInfo.AccountType.OPERA;
        // With no one waiting, no token, config or network work is started.
        if (this.pending.pendingRequests.isEmpty()) {
            return;
        }
        // When the news feed is not the start page, callers get onError with a null cause rather
        // than an exception.
        if (!AppUtils.isNewsFeedStartPage()) {
            failPending(null);
            return;
        }
        // A disabled setting fails every caller with LoginRequiredException, so they can tell this
        // case apart from other errors.
        if (!AppUtils.isSettingEnabled()) {
            failPending(new LoginRequiredException());
            return;
        }
        // No token yet: the listener is reattached without renewal and the queue waits for
        // onTokenChanged.
        if (this.token == null) {
            resetAccounts(false);
            return;
        }
        String cachedToken = this.accountCache.getAccessToken();
        // The stored account was made with this very token and has expired, so a renewed token is
        // requested; the queue stays and is retried when the new token arrives.
        if (this.token.value.equals(cachedToken) && this.accountCache.isExpired()) {
            resetAccounts(true);
            return;
        }
        ConfigItem info = this.accountInfo;
        if (info == null) {
            // The session config is loaded asynchronously and delivered through onItem.
            this.eventBus.request(this);
            return;
        }
        AccountsToken currentToken = this.token;
        RequestContext cachedAccount;
        if (currentToken != null) {
            // The host of the current config is the one the stored account must match.
            URL host = info.hostConfig.accountUrl;
            // The stored account is reused only for the same host and token, and only while it has not expired
            if (AccountPrefs.prefs().contains("logged_in_ts") && AccountPrefs.prefs().contains("account_host")
                    && AccountPrefs.prefs().contains("user_id") && AccountPrefs.prefs().contains("access_token")
                    && host.equals(this.accountCache.getAccountHost())
                    && TextUtils.equals(currentToken.value, this.accountCache.getAccessToken())
                    && !TextUtils.isEmpty(this.accountCache.getFid())
                    && !TextUtils.isEmpty(AccountPrefs.prefs().getString("infra_account_token", null))
                    && !this.accountCache.isExpired()) {
                // The nickname and image URL are read without a check and may be null in the
                // result.
                String storedFid = this.accountCache.getFid();
                String storedNickname = AccountPrefs.prefs().getString("infra_account_nickname", null);
                String storedImageUrl = AccountPrefs.prefs().getString("infra_account_prof_img_url", null);
                String storedInfraToken = AccountPrefs.prefs().getString("infra_account_token", null);
                cachedAccount = new RequestContext(storedFid, storedNickname, storedImageUrl, storedInfraToken);
            } else {
                cachedAccount = null;
            }
        } else {
            cachedAccount = null;
        }
        if (cachedAccount != null) {
            // The stored account answers every waiter without any network request.
            succeedPending(cachedAccount);
            return;
        }
        // Only one logout or login runs at a time; callbacks queued meanwhile wait, and the
        // refreshLogin at the end of the logout, or the settling at the end of the login, serves
        // them.
        if (!this.loggingIn && !this.loggingOut) {
            if (this.api == null) {
                this.api = new UrlRequestBase(this.requestFactory.new Client(), this.accountInfo);
            }
            URL accountHost = this.accountCache.getAccountHost();
            String userId = AccountPrefs.prefs().getString("user_id", null);
            String accessToken = this.accountCache.getAccessToken();
            String fid = this.accountCache.getFid();
            if (accountHost != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(fid)) {
                // A stale session is stored: log it out first, then retry
                this.loggingIn = true;
                UrlRequestBase urlRequestBase2 = this.api;
                // The sid may be absent, and org.json drops a key put with a null value, so the
                // body then has no sid field.
                String sid = AccountPrefs.prefs().getString("infra_account_sid", null);
                UrlRequestBase.ResponseCallback logoutCallback = new UrlRequestBase.ResponseCallback() {
                    @Override
                    public void onSuccess(UrlResponse urlResponse) {
                        finishLogout();
                    }

                    // Runs on success and on error alike: it clears the flag and wipes all
                    // preferences, so the next refreshLogin finds no complete stored session and
                    // takes the login branch.
                    private void finishLogout() {
                        loggingIn = false;
                        AccountPrefs.prefs().edit().clear().apply();
                        refreshLogin();
                    }

                    @Override
                    public void onError(Exception e) {
                        finishLogout();
                    }
                };
                String body;
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", loginType.value);
                    json.put("fid", fid);
                    json.put("sid", sid);
                    json.put("device_id", userId);
                    body = json.toString();
                } catch (JSONException e) {
                    // A JSON failure is handled like a failed logout, which still clears the
                    // preferences and retries.
                    logoutCallback.onError(e);
                    return;
                }
                // The logout goes to the stored host, not the host of the current config, with the
                // stored access token in the query string.
                Uri uri = UrlRequestBase.toUriBuilder(accountHost).appendEncodedPath("api/v1/user/logout").appendQueryParameter("token", accessToken).build();
                PostRequest request = new PostRequest(uri.toString(), "application/json", body);
                urlRequestBase2.client.onLoaded(request, new NewsFeedAccountCallback(urlRequestBase2, logoutCallback));
            } else {
                // Clears any partial stored data first, so nothing from an earlier session
                // survives if this login fails.
                AccountPrefs.prefs().edit().clear().apply();
                // The token, host and device id are captured now; the callbacks store and compare
                // these values rather than fields that may change while the request runs.
                final AccountsToken loginToken = this.token;
                ConfigItem currentInfo = this.accountInfo;
                final URL loginHost = currentInfo.hostConfig.accountUrl;
                // The config name is sent as device_id and later stored as user_id.
                final String deviceId = currentInfo.name;
                this.loggingOut = true;
                UrlRequestBase urlRequestBase = this.api;
                String tokenValue = loginToken.value;
                long expirationTime = loginToken.expiryTime;
                UrlRequestBase.ResponseCallback loginCallback = new UrlRequestBase.ResponseCallback() {
                    @Override
                    public void onSuccess(UrlResponse response) {
                        AccountInfo.AccountType accountType = AccountInfo.AccountType.OPERA;
                        loggingOut = false;
                        LoginResult data = response.data;
                        // A response without data is treated as an error with a null cause.
                        if (data == null) {
                            onError(null);
                            return;
                        }
                        AccountInfo account = data.account;
                        // Both the fid and the infra token must be present; otherwise the response
                        // counts as a failure.
                        if (!TextUtils.isEmpty(account.fid) && !TextUtils.isEmpty(account.token)) {
                            String accountSid = account.sid;
                            String nickname = account.name;
                            String profileImageUrl = account.profileImageUrl;
                            List<AccountInfo> linkedAccounts = response.data.linkedAccounts;
                            // The first linked account of the same type supplies the sid, and
                            // fills the nickname or image only where the main account left them
                            // empty. Example: a main name "A" with no image, plus a linked account
                            // that has image "u", gives nickname "A" and image "u".
                            if (linkedAccounts != null) {
                                Iterator<AccountInfo> it = linkedAccounts.iterator();
                                while (it.hasNext()) {
                                    AccountInfo next = it.next();
                                    if (next.accountType == accountType) {
                                        accountSid = next.sid;
                                        if (TextUtils.isEmpty(nickname)) {
                                            nickname = next.name;
                                        }
                                        if (TextUtils.isEmpty(profileImageUrl)) {
                                            profileImageUrl = next.profileImageUrl;
                                        }
                                        break;
                                    }
                                }
                            }
                            // Stores every key that the stored-account check in refreshLogin looks
                            // for, tied to this host and token; logged_in_ts uses wall-clock time.
                            AccountPrefs.prefs().edit().putLong("logged_in_ts", System.currentTimeMillis())
                                    .putString("account_host", loginHost.toString()).putString("user_id", deviceId)
                                    .putString("access_token", loginToken.value).putInt("infra_account_type", accountType.value)
                                    .putString("infra_account_fid", account.fid).putString("infra_account_sid", accountSid)
                                    .putString("infra_account_token", account.token).putLong("infra_account_expire_time", account.tokenExpireTime)
                                    .putString("infra_account_nickname", nickname).putString("infra_account_prof_img_url", profileImageUrl)
                                    .putString("infra_account_prof_banner_url", account.profileBannerUrl).apply();
                            RequestContext context = new RequestContext(account.fid, nickname, profileImageUrl, account.token);
                            succeedPending(context);
                            return;
                        }
                        onError(null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The queue is failed first. On a network error, if the token has not
                        // changed in the meantime, a renewed token is requested for the next
                        // attempt.
                        loggingOut = false;
                        failPending(e);
                        if (e instanceof UrlRequestBase.NetworkException) {
                            AccountsToken latestToken = AccountSession.this.token;
                            if (latestToken != null && latestToken.value.equals(loginToken.value)) {
                                resetAccounts(true);
                            }
                        }
                    }
                };
                String body;
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", loginType.value);
                    json.put("token", tokenValue);
                    json.put("expiration_time", expirationTime);
                    json.put("device_id", deviceId);
                    json.put("ac", MiscUtils.getNetworkTypeName());
                    json.put("lang", AppUtils2.getLanguageCode(Localize.getDefaultLocale()));
                    // The country comes from the app's location source, created on first use.
                    String country = AppContext.getLocationSource().getCountryCode();
                    // A missing country is sent as an empty string, and upper-casing uses
                    // Locale.US so the result does not depend on the device locale.
                    json.put("country", (country == null ? "" : country).toUpperCase(Locale.US));
                    json.put("product", "mini");
                    body = json.toString();
                } catch (JSONException e) {
                    loginCallback.onError(e);
                    return;
                }
                // The login goes to the host from the api's own config, unlike the logout, which
                // goes to the stored host.
                Uri uri = UrlRequestBase.toUriBuilder(urlRequestBase.callbackHandler.hostConfig.accountUrl).appendEncodedPath("api/v1/user/login").build();
                MobileClientRequest request = new MobileClientRequest(urlRequestBase, uri.toString(), "application/json", body);
                urlRequestBase.client.onLoaded(request, new NewsFeedAccountCallback(urlRequestBase, loginCallback));
            }
        }
    }

    /**
     * Cancels the timeout task, then copies and clears the queue before calling back. A callback
     * that queues again or re-enters refreshLogin therefore starts a fresh queue and a new
     * timeout, and is not answered twice.
     */
    public final void failPending(final Exception e) {
        MainThread.mainHandler.removeCallbacks(this.pending.timeoutTask);
        ArrayList<PendingRequest> requests = new ArrayList<>(this.pending.pendingRequests);
        this.pending.pendingRequests.clear();
        for (PendingRequest pendingRequest : requests) {
            pendingRequest.callback.onError(e);
        }
    }

    /**
     * Uses the same snapshot-then-clear order as failPending and hands one shared RequestContext
     * to every waiter.
     */
    public final void succeedPending(final RequestContext requestContext) {
        MainThread.mainHandler.removeCallbacks(this.pending.timeoutTask);
        ArrayList<PendingRequest> requests = new ArrayList<>(this.pending.pendingRequests);
        this.pending.pendingRequests.clear();
        for (PendingRequest pendingRequest : requests) {
            pendingRequest.callback.onSuccess(requestContext);
        }
    }

    /**
     * Creates Accounts on first use or else detaches this listener, and requests a renewal when
     * asked. It then drops the current token and reattaches, so the next token can only come in
     * through onTokenChanged.
     */
    public final void resetAccounts(boolean reset) {
        Accounts accounts2 = this.accounts;
        if (accounts2 == null) {
            this.accounts = new Accounts();
        } else {
            accounts2.removeListener(this);
        }
        if (reset) {
            this.accounts.renewToken();
        }
        this.token = null;
        this.accounts.addListener(this);
    }

    /**
     * Removes only the stored expiry time and leaves the rest of the stored account in place.
     */
    public final void clearExpireTime() {
        AccountPrefs.prefs().edit().remove("infra_account_expire_time").apply();
    }

    /**
     * Holds the waiting callbacks in arrival order; each entry is stamped at enqueue time, so the
     * head is always the oldest.
     */
    public static class PendingQueue {
        public final Deque<PendingRequest> pendingRequests;
        public final Runnable timeoutTask;

        public PendingQueue() {
            this.pendingRequests = new ArrayDeque<>();
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    checkTimeout();
                    scheduleIfNeeded();
                }

                private void checkTimeout() {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Fails each head entry whose start plus TIMEOUT_MS has passed, and stops at
                    // the first that has not, since the entries behind it are younger.
                    while (!pendingRequests.isEmpty() && elapsedRealtime >= pendingRequests.peek().startTime + AccountSession.TIMEOUT_MS) {
                        pendingRequests.remove().callback.onError(new Exception("get user info timeout"));
                    }
                }

                private void scheduleIfNeeded() {
                    if (!pendingRequests.isEmpty()) {
                        long oldestStart = pendingRequests.peek().startTime;
                        // Waits until the oldest remaining entry expires, with a delay of at least
                        // zero. Example: oldest start 5000 ms and now 16000 ms gives 15000 + 5000
                        // - 16000 = 4000 ms.
                        MainThread.postDelayed(this, Math.max(0L, AccountSession.TIMEOUT_MS + oldestStart - SystemClock.elapsedRealtime()));
                    }
                }
            };
        }
    }

    public static class PendingRequest {
        public final UserInfoCallback callback;
        /**
         * Elapsed realtime at enqueue, so timeouts do not shift when the wall clock changes.
         */
        public final long startTime;

        public PendingRequest(UserInfoCallback callback, long startTime) {
            this.callback = callback;
            this.startTime = startTime;
        }
    }

    public class SyncListener {
        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent event) {
            // Acts on a sync status event only when the sync controller reports no logged-in user.
            if (!AppContext.getSyncController().isLoggedIn()) {
                AccountSession.onSyncFailed(AccountSession.this);
            }
        }
    }

    /**
     * Passed to every waiter when the setting checked in refreshLogin is off.
     */
    public static class LoginRequiredException extends Exception {
    }

    /**
     * Each queued callback gets at most one of these calls: success with the shared result, or an
     * error whose cause may be null.
     */
    public interface UserInfoCallback {
        void onError(Exception exc);

        void onSuccess(RequestContext requestContext);
    }
}
