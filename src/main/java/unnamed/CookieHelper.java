/*
 * Reads and writes the WebView cookie jar by choosing one store implementation, once, for the
 * platform. ensureStore picks it and stores it in the shared static store. getAllCookies first
 * flushes pending writes, then reads every row of that store's SQLite cookies table, and each
 * subclass maps the columns of its own schema. Writes go through CookieManager, with a different
 * path depending on API level and the HTTP stack. Cookie times read from Chromium tables are
 * turned from microseconds since 1601 into milliseconds since 1970.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.opera.android.browser.UserAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CookieHelper {

    /**
     * Set once by the static block. It is true only when the reflective call returned Boolean
     * false; a failed call or a null result leaves it false.
     */
    public static final boolean chromiumStackAvailable;
    /**
     * Created lazily by ensureStore and then shared by every caller of this class.
     */
    public static CookieDatabase store;

    /**
     * Used as the polling interval of flush2. An interrupt ends the sleep early and is swallowed.
     */
    public static void sleepBriefly() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException unused) {
        }
    }

    /**
     * Strips a single leading dot and appends the path; for example, domain ".example.com" with
     * path "/a" gives "example.com/a".
     */
    public static String cookieUrl(BrowserCookie c) {
        String domain = c.domain;
        return (domain.startsWith(".") ? domain.substring(1) : domain) + c.path;
    }

    /**
     * Each row is turned into a cookie by the store's readCookie override, so the columns it
     * expects depend on which store ensureStore chose.
     */
    public static List<BrowserCookie> getAllCookies() {
        ensureStore();
        CookieDatabase s = store;
        s.flush2();
        if (s != null) {
            List<BrowserCookie> cookies = new ArrayList<>();
            Cursor c = null;
            try {
                c = s.getDatabase().rawQuery("SELECT * FROM cookies", null);
                // A SQLiteException thrown part way through ends the loop, and the method returns
                // whatever cookies were read up to that point, which may be none.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    cookies.add(s.readCookie(c));
                }
            } catch (SQLiteException unused) {
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception unused2) {
                    }
                }
            }
            return cookies;
        }
        throw null;
    }

    public static boolean hasCookies2() {
        return CookieManager.getInstance().hasCookies();
    }

    /**
     * Checks run in a fixed order: the chromiumStackAvailable flag first, then the Chrome user
     * agent flag, then the API level. Only the first call builds a store.
     */
    public static void ensureStore() {
        if (store == null) {
            CookieDatabase cookieStore;
            Context context = AppContext.context;
            if (chromiumStackAvailable) {
                cookieStore = new CookieDatabase(context);
            } else if (!WebViewHelper.isChromeUserAgent) {
                cookieStore = new WebViewCookieStore(context);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieStore = new ChromiumCookieStore(context);
            } else {
                cookieStore = new LollipopCookieStore(context);
            }
            // The handler is set up before the store is published, so flush2 on a published base
            // store has a handler to post to.
            cookieStore.initHandler();
            store = cookieStore;
        }
    }

    /**
     * An empty collection returns after the optional clear and writes nothing.
     */
    public static void setCookies(boolean clear, Collection<BrowserCookie> cookies) {
        if (clear) {
            removeAllCookies();
        }
        if (cookies.isEmpty()) {
            return;
        }
        // All cookies but the last go through the three-argument setCookie and the last one
        // through setCookie2; with three cookies, size goes 2, 1, 0, so two are written inside the
        // loop and the third after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Iterator<BrowserCookie> iterator = cookies.iterator();
            int size = cookies.size() - 1;
            while (true) {
                int i = size - 1;
                if (size <= 0) {
                    break;
                }
                BrowserCookie cookie = iterator.next();
                CookieManager.getInstance().setCookie(cookieUrl(cookie), cookie.toString(), null);
                size = i;
            }
            setCookie2(iterator.next());
        } else if (chromiumStackAvailable) {
            for (BrowserCookie c : cookies) {
                String domain = c.domain;
                Map cookieMap = (Map) ReflectionUtils.getField(CookieManager.getInstance(), "mCookieMap");
                // Reduce the domain to the part after its second-to-last dot
                int start = 0;
                // Character 46 is '.'; for "a.b.example.com" start moves to 2 and then 4, which
                // leaves "example.com", and a domain with at most one dot keeps start at 0 and is
                // left whole.
                int i = domain.indexOf(46);
                int last = domain.lastIndexOf(46);
                while (i < last) {
                    start = i + 1;
                    i = domain.indexOf(46, i + 1);
                }
                if (start > 0) {
                    domain = domain.substring(start);
                }
                // The reflective result is stored in the map only when that key has no entry yet,
                // so a domain is filled once.
                if (cookieMap.get(domain) == null) {
                    cookieMap.put(domain, (List) CommonUtils.invokeMethodQuietly(CookieSyncManager.getInstance(), "getCookiesForDomain", new Class[]{String.class}, new Object[]{null}));
                }
                setCookie2(c);
            }
        } else {
            for (BrowserCookie c : cookies) {
                setCookie2(c);
            }
        }
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookie();
    }

    public static void setCookie2(BrowserCookie c) {
        CookieManager.getInstance().setCookie(cookieUrl(c), c.toString());
    }

    /**
     * Locates the Chromium WebView cookie file inside the WebView directory instead of the app's
     * database directory.
     */
    public static class ChromiumCookieStore extends ChromiumCookieStoreBase {

        public ChromiumCookieStore(Context context) {
            super(context);
        }

        @Override
        public BrowserCookie readCookie(Cursor cursor) {
            return super.readCookie(cursor);
        }

        @Override
        public String getDatabaseFileName(Context context) {
            File webViewDir = SystemUtils.getWebViewDir(context);
            String version = UserAgent.getChromeVersion();
            // The major version is the text before the first dot, so "77.0.1" gives 77 and "80.1"
            // gives 80; a null or unparsable version stays -1 and uses the older path.
            int majorVersion = -1;
            if (version != null) {
                int dot = version.indexOf(46);
                String major = dot != -1 ? version.substring(0, dot) : version;
                try {
                    majorVersion = Integer.parseInt(major);
                } catch (NumberFormatException unused) {
                }
            }
            // From major version 78 on the database sits in the Default profile directory
            StringBuilder sb = new StringBuilder();
            sb.append(webViewDir);
            sb.append(majorVersion >= 78 ? "/Default/Cookies" : "/Cookies");
            return sb.toString();
        }
    }

    /**
     * Maps rows of the Chromium cookie schema, which uses host_key and the *_utc timestamp
     * columns.
     */
    public static abstract class ChromiumCookieStoreBase extends CookieDatabase {

        // Microseconds between the Windows epoch (1601) and the Unix epoch (1970)
        public static final long chromiumEpochOffset = TimeUnit.SECONDS.toMicros(11644473600L);

        /**
         * Each flag is looked up under either of two column names, and the first one present wins.
         */
        public static final String[] httpOnlyColumns = {"httponly", "is_httponly"};

        public static final String[] secureColumns = {"secure", "is_secure"};

        /**
         * Static, so a missing column is reported at most once per process, however many rows or
         * stores hit it.
         */
        public static boolean loggedError;

        public ChromiumCookieStoreBase(Context context) {
            super(context);
        }

        /**
         * Returns defaultValue when none of the names exists in the cursor.
         */
        public static int getIntColumn(String[] names, Cursor cursor, int defaultValue) {
            int column;
            for (String name : names) {
                column = cursor.getColumnIndex(name);
                if (column != -1) {
                    return cursor.getInt(column);
                }
            }
            if (!loggedError) {
                loggedError = true;
                CrashReporter.reportException(new LoggedException2("createCookieFromCursor: " + Arrays.toString(cursor.getColumnNames())));
            }
            return defaultValue;
        }

        @Override
        public BrowserCookie readCookie(Cursor cursor) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            // A missing secure column counts as secure, because the default passed is 1.
            boolean secure = getIntColumn(secureColumns, cursor, 1) != 0;
            long expires = readExpiry(cursor, "expires_utc");
            // Chromium stores 0 for a cookie with no expiry, which readExpiry leaves at 0; it
            // becomes -1 here, the same value a NULL column gives.
            if (expires == 0) {
                expires = -1;
            }
            return new BrowserCookie(name, value, cursor.getString(cursor.getColumnIndex("host_key")), path, secure, expires, getIntColumn(httpOnlyColumns, cursor, 1) != 0, readExpiry(cursor, "creation_utc"));
        }

        public final long readExpiry(Cursor cursor, String columnName) {
            int column = cursor.getColumnIndex(columnName);
            if (cursor.isNull(column)) {
                return -1;
            }
            long expires = cursor.getLong(column);
            // Values at or above the offset are shifted to the Unix epoch and divided down to
            // milliseconds, so offset plus 5,000,000 microseconds gives 5000; a nonzero value
            // below the offset gives 0, and 0 stays 0.
            return (expires >= chromiumEpochOffset) ? (expires - chromiumEpochOffset) / 1000 : expires != 0 ? 0 : expires;
        }

        @Override
        public String getDatabaseFileName(Context context) {
            return context.getDatabasePath("webviewCookiesChromium.db").getPath();
        }
    }

    /**
     * Base store for the legacy webview.db schema, and the parent of every other store.
     */
    public static class CookieDatabase {

        public final Context context;

        public SQLiteDatabase database;

        /**
         * Column indices are cached statically on the first readCookie call and shared by all
         * instances, so every cursor read here must have the same column layout.
         */
        public static int nameIndex = -1;
        public static int valueIndex = -1;
        public static int pathIndex = -1;
        public static int secureIndex = -1;
        public static int expiresIndex = -1;
        public static int domainIndex = -1;

        public Handler handler;

        public CookieDatabase(Context context) {
            this.context = context;
            // getDatabaseFileName is called from here, so overrides run before the subclass
            // constructor body and must not rely on subclass fields.
            this.database = getDatabase();
        }

        public BrowserCookie readCookie(Cursor cursor) {
            if (nameIndex == -1) {
                nameIndex = cursor.getColumnIndex("name");
                valueIndex = cursor.getColumnIndex("value");
                pathIndex = cursor.getColumnIndex("path");
                secureIndex = cursor.getColumnIndex("secure");
                expiresIndex = cursor.getColumnIndex("expires");
                domainIndex = cursor.getColumnIndex("domain");
            }
            String name = cursor.getString(nameIndex);
            String value = cursor.getString(valueIndex);
            String path = cursor.getString(pathIndex);
            int column = secureIndex;
            boolean secure = false;
            // A missing secure column reads as not secure, whereas the Chromium subclass defaults
            // to secure.
            if (column != -1 && cursor.getInt(column) != 0) {
                secure = true;
            }
            long expires = -1;
            int column2 = expiresIndex;
            if (!cursor.isNull(column2)) {
                expires = cursor.getLong(column2);
            }
            return new BrowserCookie(name, value, cursor.getString(domainIndex), path, secure, expires, false);
        }

        /**
         * Posts 101 after removing any already queued, then posts 200 and polls until 200 has left
         * the queue. Because the handler handles messages in order, 101 has been handled by then.
         * Calling it on the handler's own thread would never return.
         */
        public void flush2() {
            this.handler.removeMessages(101);
            this.handler.sendMessage(this.handler.obtainMessage(101));
            this.handler.sendMessage(this.handler.obtainMessage(200));
            while (this.handler.hasMessages(200)) {
                CookieHelper.sleepBriefly();
            }
        }

        public String getDatabaseFileName(Context context) {
            return context.getDatabasePath("webview.db").getPath();
        }

        /**
         * Reopens the database whenever it is null or has been closed, so callers always get an
         * open handle.
         */
        public final SQLiteDatabase getDatabase() {
            if (this.database == null || !this.database.isOpen()) {
                this.database = SQLiteDatabase.openDatabase(getDatabaseFileName(this.context), null, 268435473);
            }
            return this.database;
        }

        /**
         * The handler comes from a private field of CookieSyncManager, read by reflection; flush2
         * needs it.
         */
        public void initHandler() {
            this.handler = (Handler) ReflectionUtils.getField(CookieSyncManager.getInstance(), "mHandler");
        }
    }

    /**
     * Leaves the handler unset and flushes through CookieManager.flush, so flush2 does not poll.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class LollipopCookieStore extends ChromiumCookieStore {

        @Override
        public void flush2() {
            CookieManager.getInstance().flush();
        }

        @Override
        public void initHandler() {
        }

        public LollipopCookieStore(Context context) {
            super(context);
        }

    }

    /**
     * Uses the base class's webviewCookiesChromium.db path and its column mapping unchanged.
     */
    public static class WebViewCookieStore extends ChromiumCookieStoreBase {

        public WebViewCookieStore(Context context) {
            super(context);
        }
    }

    static {
        // Any exception from the reflective call leaves the result null, which makes the flag
        // false.
        Boolean useChromiumHttpStack = null;
        try {
            useChromiumHttpStack = (Boolean) AppUtils2.invokeStaticMethod(false, "android.webkit.JniUtil", "useChromiumHttpStack", null);
        } catch (Exception e) {
        }
        chromiumStackAvailable = useChromiumHttpStack != null && !useChromiumHttpStack.booleanValue();
    }
}
