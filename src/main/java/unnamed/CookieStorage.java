/*
 * Keeps java.net cookies in memory and persists them as a JSON string under the "data" key of a
 * private SharedPreferences file. Cookies live in sets keyed by a host-only http URL, or by a null
 * key for cookies stored without a URL, and the map is built from the saved JSON through a
 * LazyValue. Changes and expiry cleanup call scheduleSave, which writes at once, posts one delayed
 * save to the main thread, or does nothing, depending on saveDelay. The CookieStore methods and
 * save are synchronized on this object, so map reads and writes do not interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookieStorage implements CookieStore {

    /**
     * -1 turns persistence off, 0 saves on every change, and any other value is the delay handed
     * to MainThread.postDelayed before a batched save.
     */
    public final long saveDelay;
    /**
     * Host-to-cookies map, where the null key holds cookies saved under "any"; every access goes
     * through get(), which returns the map built by create().
     */
    public final LazyValue<Map<URL, Set<HttpCookie>>> cookieMap;
    public final SharedPreferences prefs;
    /**
     * True while a delayed save is posted and has not yet run, so repeated changes within the
     * delay post only one save; save() clears it.
     */
    public boolean saveScheduled = false;
    /**
     * Kept as a single instance so save() can cancel a pending post with removeCallbacks.
     */
    public final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            save();
        }
    };

    public CookieStorage(String prefsName, Context context, long saveDelay) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.saveDelay = saveDelay;
        LazyValue<Map<URL, Set<HttpCookie>>> lazyValue = new LazyValue<Map<URL, Set<HttpCookie>>>() {

            // Builds the map from the stored JSON: the optional "any" array goes under the null
            // key, and each entry of "uris" goes under its URL string.
            @Override
            public Map<URL, Set<HttpCookie>> create() {
                SharedPreferences sharedPreferences = CookieStorage.this.prefs;
                HashMap hashMap = new HashMap();
                try {
                    String string = sharedPreferences.getString("data", "");
                    // An empty or missing value yields an empty map.
                    if (!string.isEmpty()) {
                        JSONObject root = new JSONObject(string);
                        JSONArray optJSONArray = root.optJSONArray("any");
                        if (optJSONArray != null) {
                            CookieStorage.loadCookiesFromJson(hashMap, optJSONArray, (URL) null);
                        }
                        // getJSONObject throws if "uris" is absent, which lands in the catch below
                        // like any other parse failure.
                        JSONObject uris = root.getJSONObject("uris");
                        Iterator<String> keys = uris.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            CookieStorage.loadCookiesFromJson(hashMap, uris.getJSONArray(next), new URL(next));
                        }
                    }
                } catch (JSONException | MalformedURLException unused) {
                    // Cookies read before the failure stay in the map, and the posted save later
                    // rewrites the stored string from that map, replacing the unreadable data.
                    postSave();
                }
                return hashMap;
            }

            public void postSave() {
                MainThread.post(CookieStorage.this.saveRunnable);
            }
        };
        lazyValue.start();
        this.cookieMap = lazyValue;
    }

    /**
     * Adds a cookie under the host key of url, replacing any cookie equal to it by
     * HttpCookie.equals; a null url stays null and files the cookie under the shared "any" key.
     */
    public static void putCookie(Map<URL, Set<HttpCookie>> map, URL url, HttpCookie httpCookie) {
        Set<HttpCookie> hashSet;
        if (url == null) {
            url = null;
        } else {
            try {
                url = new URL("http", url.getHost(), "");
            } catch (MalformedURLException e) {
            }
        }
        Set<HttpCookie> set = map.get(url);
        if (set == null) {
            hashSet = new HashSet<>();
            map.put(url, hashSet);
        } else {
            // A HashSet keeps an existing equal element on add, so the old cookie is removed first
            // to let the new value and attributes win.
            set.remove(httpCookie);
            hashSet = set;
        }
        hashSet.add(httpCookie);
    }

    /**
     * Only updates the map; callers decide whether to schedule a save.
     */
    public final synchronized void addCookie(URL url, HttpCookie httpCookie) {
        putCookie(this.cookieMap.get(), url, httpCookie);
    }

    /**
     * Stored cookies carry an absolute expiry in epoch milliseconds; entries at or before the
     * current time are skipped, and the rest get a max age of the remaining whole seconds. A
     * missing name, expires, discard, secure or version throws JSONException, which aborts the
     * remaining entries.
     */
    public static void loadCookiesFromJson(Map<URL, Set<HttpCookie>> map, JSONArray jSONArray, URL url) throws JSONException {
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            long expires = jSONObject.getLong("expires");
            if (expires > currentTimeMillis) {
                HttpCookie httpCookie = new HttpCookie(jSONObject.getString("name"), jSONObject.optString("value", (String) null));
                httpCookie.setDomain(jSONObject.optString("domain", (String) null));
                httpCookie.setPath(jSONObject.optString("path", (String) null));
                httpCookie.setPortlist(jSONObject.optString("portlist", (String) null));
                httpCookie.setDiscard(jSONObject.getBoolean("discard"));
                httpCookie.setSecure(jSONObject.getBoolean("secure"));
                httpCookie.setVersion(jSONObject.getInt("version"));
                // For expires 90500 ms after now, the max age is 90 seconds, because integer
                // division drops the fraction.
                httpCookie.setMaxAge((expires - currentTimeMillis) / 1000);
                putCookie(map, url, httpCookie);
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie httpCookie) {
        try {
            // A URI that cannot become a URL throws MalformedURLException, and the cookie is then
            // dropped with no save.
            addCookie(uri.toURL(), httpCookie);
            scheduleSave();
        } catch (MalformedURLException e) {
        }
    }

    public final synchronized void save() {
        // Cancels a pending delayed save so a direct call does not cause a second write, and
        // clears the flag so the next change can schedule again.
        MainThread.mainHandler.removeCallbacks(this.saveRunnable);
        this.saveScheduled = false;
        SharedPreferences.Editor edit = this.prefs.edit();
        JSONObject root = new JSONObject();
        JSONObject uris = new JSONObject();
        try {
            root.put("uris", uris);
            for (Map.Entry<URL, Set<HttpCookie>> entry : this.cookieMap.get().entrySet()) {
                JSONArray jSONArray = new JSONArray();
                // The null key is written as the top-level "any" array, which is the format
                // create() reads back.
                if (entry.getKey() == null) {
                    root.put("any", jSONArray);
                } else {
                    uris.put(entry.getKey().toString(), jSONArray);
                }
                writeCookies(entry.getValue(), jSONArray);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.putString("data", root.toString());
            edit.apply();
        } catch (JSONException unused) {
        }
    }

    /**
     * Appends one JSON object for each persistable cookie in the set.
     */
    public final void writeCookies(Set<HttpCookie> set, JSONArray jSONArray) throws JSONException {
        for (HttpCookie httpCookie : set) {
            // Cookies with max age -1, which HttpCookie uses when no expiry was given, and cookies
            // that have already expired are not written.
            if (httpCookie.getMaxAge() != -1 && !httpCookie.hasExpired()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("name", httpCookie.getName());
                jSONObject.put("value", httpCookie.getValue());
                jSONObject.put("domain", httpCookie.getDomain());
                jSONObject.put("path", httpCookie.getPath());
                jSONObject.put("portlist", httpCookie.getPortlist());
                jSONObject.put("discard", httpCookie.getDiscard());
                jSONObject.put("secure", httpCookie.getSecure());
                jSONObject.put("version", httpCookie.getVersion());
                long currentTimeMillis = System.currentTimeMillis();
                // Turns the relative max age into an absolute time: a max age of 3600 saved now
                // becomes now + 3600000 ms, which loadCookiesFromJson converts back.
                jSONObject.put("expires", (httpCookie.getMaxAge() * 1000) + currentTimeMillis);
                jSONArray.put(jSONObject);
            }
        }
    }

    /**
     * Every caller here is synchronized, and save() re-enters the same lock when the delay is 0.
     */
    public final void scheduleSave() {
        long delay = this.saveDelay;
        if (delay != -1) {
            if (delay == 0) {
                save();
            } else if (!this.saveScheduled) {
                this.saveScheduled = true;
                MainThread.postDelayed(this.saveRunnable, delay);
            }
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        boolean removedExpired;
        HashSet hashSet;
        URL url = null;
        try {
            hashSet = new HashSet();
            url = uri.toURL();
            removedExpired = false;
            for (Map.Entry<URL, Set<HttpCookie>> next : this.cookieMap.get().entrySet()) {
                // Keys are host-only http URLs, so this exact match only hits when the request URL
                // already has that form; other cookies are picked by domain matching against the
                // request host.
                boolean equals = url.equals(next.getKey());
                Iterator it = next.getValue().iterator();
                while (it.hasNext()) {
                    HttpCookie httpCookie = (HttpCookie) it.next();
                    if (equals || HttpCookie.domainMatches(httpCookie.getDomain(), uri.getHost())) {
                        // Expired cookies met during the lookup are removed from the store, and
                        // one save is scheduled after the scan.
                        if (httpCookie.hasExpired()) {
                            it.remove();
                            removedExpired = true;
                        } else {
                            hashSet.add(httpCookie);
                        }
                    }
                }
            }
        } catch (MalformedURLException unused) {
            return Collections.emptyList();
        }
        if (removedExpired) {
            scheduleSave();
        }
        // The HashSet drops a cookie found twice, and the returned list cannot be modified.
        return Collections.unmodifiableList(new ArrayList(hashSet));
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        boolean removedExpired;
        HashSet hashSet = new HashSet();
        removedExpired = false;
        // Scans every key, including the null key, and prunes expired cookies the same way get()
        // does.
        for (Set<HttpCookie> it : this.cookieMap.get().values()) {
            Iterator it2 = it.iterator();
            while (it2.hasNext()) {
                HttpCookie httpCookie = (HttpCookie) it2.next();
                if (httpCookie.hasExpired()) {
                    it2.remove();
                    removedExpired = true;
                } else {
                    hashSet.add(httpCookie);
                }
            }
        }
        if (removedExpired) {
            scheduleSave();
        }
        return Collections.unmodifiableList(new ArrayList(hashSet));
    }

    @Override
    public synchronized List<URI> getURIs() {
        ArrayList arrayList;
        Set<URL> keySet = this.cookieMap.get().keySet();
        // Sized for every key except the null one, which is skipped below because it has no URI.
        arrayList = new ArrayList(Math.max(keySet.size() - 1, 0));
        for (URL url : keySet) {
            if (url != null) {
                try {
                    arrayList.add(url.toURI());
                } catch (URISyntaxException unused) {
                }
            }
        }
        return Collections.unmodifiableList(arrayList);
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie httpCookie) {
        try {
            URL url = uri.toURL();
            // Looks only in the set for the http host key, so cookies filed under the null key are
            // not removed by this method.
            Set<HttpCookie> set = this.cookieMap.get().get(new URL("http", url.getHost(), ""));
            if (set == null || !set.remove(httpCookie)) {
                return false;
            }
            scheduleSave();
            return true;
        } catch (MalformedURLException unused) {
            return false;
        }
    }

    @Override
    public synchronized boolean removeAll() {
        // Returns false without saving when nothing is stored; otherwise it clears every key and
        // schedules a save.
        if (this.cookieMap.get().isEmpty()) {
            return false;
        }
        this.cookieMap.get().clear();
        scheduleSave();
        return true;
    }
}
