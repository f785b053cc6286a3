/*
 * Abstract base whose constructor builds a cookie store named from the subclass prefix, wraps it
 * in a CookieManager and a RequestManager, and keeps the settings and context. Subclasses supply
 * fetchers, update tasks, name checks and result handling, while the start time of each account's
 * update period is kept in shared preferences under the account's tag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

public abstract class CookieSyncHelper {

    /**
     * Three seconds, 3000 ms, passed to the CookieStorage built in the constructor.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(3);

    public final CookieStorage cookieStore;

    public final Context context;

    public final RequestManager cookieHandler;

    public final SettingsStore settings;

    public String name;


    public CookieSyncHelper(final Context context, final SettingsStore settings, final WebRequestFactory requestFactory) {
        // getCookiePrefix runs before any subclass constructor body, so it must not read subclass
        // instance fields; a prefix "X" gives a store named "XCookies".
        final String prefix = getCookiePrefix();
        this.cookieStore = new CookieStorage(prefix + "Cookies", context, TIMEOUT_MILLIS);
        // A null policy makes CookieManager fall back to accepting cookies only from the original
        // server.
        final CookieManager manager = new CookieManager(cookieStore, null);
        cookieHandler = new RequestManager(manager, requestFactory);
        this.settings = settings;
        this.context = context;
    }

    public abstract Fetcher createFetcher();

    public abstract UpdateTask<? extends BaseMediaItem> createUpdateTask(final AccountKey accountKey);

    public abstract String getCookiePrefix();

    public abstract boolean isAllowed(final String name);

    public abstract boolean isBlocked(final String name);

    public abstract void handleResult(final BaseMediaItem result);

    public abstract boolean hasCookie(final String name);

    public abstract void removeCookie(final String name);

    /** Starts the key's stream, which the news facade makes on first use and keeps. */
    public void start(final AccountKey accountKey) {
        AppContext.getNewsFacade().loadStream(accountKey);
    }

    public long getLastUpdateTime(final AccountKey accountKey) {
        // Returns -1 when no time was saved for this account's tag.
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE).getLong("update_period_start_" + accountKey.tag, -1);
    }

    public void saveUpdateTime(final AccountKey accountKey) {
        final SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE).edit();
        editor.putLong("update_period_start_" + accountKey.tag, System.currentTimeMillis());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

}
