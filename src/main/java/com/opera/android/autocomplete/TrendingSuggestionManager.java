/*
 * Fetches trending search phrases from a Google suggest endpoint and keeps them as TRENDING_SEARCH
 * suggestions for RefreshListeners. Fetching happens only while two switches are on: enabled,
 * meaning the active engine is a Google search URL, and trendingEnabled, a settings flag. The
 * search-engine and settings-load callbacks flip these switches, and turning either one off stops
 * the refresh timer and clears the list. requestTrending submits a TrendingRequest and tracks it
 * in currentRequest, and only that request's response is parsed. deliverResults then tags a few
 * entries, replaces the list and schedules the next fetch.
 */
package com.opera.android.autocomplete;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.loc.Localize;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import unnamed.Channel;
import unnamed.RequestTypes;
import unnamed.TrendingEventType;
import unnamed.CategoryResponse;
import unnamed.MainThread;
import unnamed.EventBus;
import unnamed.Request;
import unnamed.ResultListener6;
import unnamed.HttpResponse;
import unnamed.UrlUtils;
import unnamed.ListenerList;
import unnamed.NetworkClient;
import unnamed.AppContext;
import unnamed.SettingsState;
import unnamed.MiscUtils;
import unnamed.SearchEngine;

public class TrendingSuggestionManager implements SearchEngineManager.ChangeListener, Channel.LoadListener {

    /**
     * Thirty minutes, which is 1,800,000 ms, between the end of one fetch and the next.
     */
    public static final long REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30);

    public static TrendingSuggestionManager instance;

    public final ListenerList<RefreshListener> listeners = new ListenerList<>();
    /**
     * Replaced as a whole by deliverResults and emptied by clearSuggestions; getTopSuggestion
     * reads its first entry.
     */
    public final List<Suggestion> suggestions = new ArrayList<>();

    /**
     * Read once; it is used for the hl parameter only until a language arrives from the category
     * source.
     */
    public final String locale = Localize.getSavedLanguageCode();
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Not forced, so a timer tick does nothing while a request is still outstanding.
            requestTrending(false);
        }
    };
    public final ResultListener6<CategoryResponse> pageListener =
            new ResultListener6<CategoryResponse>() {
                @Override
                public void onItem(CategoryResponse value) {
                    if (value != null) {
                        String query = value.locale.language;
                        // A new language discards the old list and forces a request even if one is
                        // in flight; the older response is then dropped because currentRequest no
                        // longer points to it.
                        if (!TextUtils.equals(TrendingSuggestionManager.this.query, query)) {
                            TrendingSuggestionManager.this.query = query;
                            clearSuggestions();
                            requestTrending(true);
                        }
                    }
                }

                // Asks again when the source drops its value, so that language updates keep arriving.
                @Override
                public void onDone() {
                    AppContext.getCategoryObservable().request(pageListener);
                }
            };

    /**
     * Language code from the last category response; null until one arrives.
     */
    public String query;
    public boolean enabled;
    public boolean trendingEnabled;
    /**
     * The only request whose response is used; null when none is pending.
     */
    public TrendingRequest currentRequest;

    @SuppressLint("StaticFieldLeak")
    public TrendingSuggestionManager() {
        // Setting enabled first makes the onChanged call below find no change and return, so the
        // explicit requestTrending starts the first fetch.
        enabled = isSearchEngineSupported();
        // Trending suggestions setting bit
        trendingEnabled = ((SettingsState.ConfigImpl) SettingsState.getInstance().getValue()).hasAcceptFlag(16777216);
        AppContext.getCategoryObservable().request(pageListener);
        SearchEngineManager.instance.listeners.addObserver(this);
        onChanged();

        SettingsState.getInstance().addListener(this);

        requestTrending(false);
    }

    public static TrendingSuggestionManager getInstance() {
        if (instance == null) {
            instance = new TrendingSuggestionManager();
        }
        return instance;
    }

    @Override
    public void onChanged() {
        // Acts only on a real flip: disabling cancels the timer and empties the list, and enabling
        // starts a non-forced fetch.
        if (enabled == isSearchEngineSupported()) {
            return;
        }
        enabled = !enabled;

        if (!enabled) {
            MainThread.mainHandler.removeCallbacks(refreshRunnable);
            clearSuggestions();
        } else {
            requestTrending(false);
        }
    }

    @Override
    public void onLoadFinished(boolean trendingSettingFlag) {
        // Ignores the argument and rereads the flag from settings, acting only when it differs
        // from the cached value.
        if (trendingEnabled == ((SettingsState.ConfigImpl) SettingsState.getInstance().getValue()).hasAcceptFlag(16777216)) {
            return;
        }
        trendingEnabled = !trendingEnabled;

        if (!trendingEnabled) {
            MainThread.mainHandler.removeCallbacks(refreshRunnable);
            clearSuggestions();
        } else {
            requestTrending(false);
        }
    }

    public String getTopSuggestion() {
        // Null when the list is empty, otherwise the first phrase of the last delivered response.
        return suggestions.isEmpty() ? null : suggestions.get(0).getString();
    }

    public boolean isSearchEngineSupported() {
        SearchEngine se = SearchEngineManager.instance.activeEngine;
        return se != null && UrlUtils.isGoogleSearchUrl(se.getUrl());
    }

    public final void notifyListeners() {
        for (RefreshListener l : listeners) {
            l.onRefresh();
        }
    }

    public final void requestTrending(boolean force) {
        if (!trendingEnabled) {
            return;
        }

        if (!enabled) {
            return;
        }

        // Without force, an in-flight request blocks a new one; with force, the new request
        // replaces it in currentRequest.
        if (!force && currentRequest != null) {
            return;
        }

        Uri.Builder b = Uri.parse("https://www.google.com/complete/search").buildUpon();
        b.appendQueryParameter("client", "opera-trends");
        // For example, query "de" gives hl=de, and with no query and locale "en" it gives hl=en.
        String hl = !TextUtils.isEmpty(query) ? query : locale;
        b.appendQueryParameter("hl", hl != null ? hl : "");
        b.appendQueryParameter("q", "");
        String url = b.toString();

        currentRequest = new TrendingRequest(url);
        ((NetworkClient) AppContext.getNetworkClient()).submit(currentRequest);

        // Drops any scheduled refresh; deliverResults arms the next one once the current request
        // finishes.
        MainThread.mainHandler.removeCallbacks(refreshRunnable);
    }

    public final void clearSuggestions() {
        if (!suggestions.isEmpty()) {
            suggestions.clear();
            notifyListeners();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public static class TrendingEvent {

        public final TrendingEventType type;

        public TrendingEvent(TrendingEventType type) {
            this.type = type;
        }
    }

    public class TrendingRequest extends RequestTypes.Request {

        public TrendingRequest(String url) {
            super(url, HttpMethod.GET, null, RequestTypes.RequestCategory.SUGGESTIONS);
        }

        @Override
        public void onFinished(Request headers) {
            // No-cache headers keep each periodic fetch from being answered by a cache.
            headers.setHeader("Pragma", "no-cache");
            headers.setHeader("Cache-Control", "no-cache");
        }

        @Override
        public boolean allowsReuse(SettingsManager.CompressionMode mode, boolean tls) {
            // Reuse is allowed only without compression; the TLS flag is not consulted.
            return mode == SettingsManager.CompressionMode.NO_COMPRESSION;
        }

        @Override
        public boolean handleResponse(HttpResponse response) throws IOException {
            List<String> jsonList = null;
            // A superseded request skips parsing and passes null on, which leaves the list
            // untouched.
            if (currentRequest == this) {
                byte[] jsonData = response.getBodyBytes();
                if (jsonData != null) {
                    String encoding = MiscUtils.getCharsetFromBody(response);
                    String json;
                    try {
                        json = encoding != null ? new String(jsonData, encoding) : new String(jsonData);
                    } catch (UnsupportedEncodingException ignored) {
                        // An unsupported charset name falls back to the platform default.
                        json = new String(jsonData);
                    }
                    jsonList = new ArrayList<>();
                    try {
                        // Expects a quoted query followed by an array, for example
                        // ["",["a",["b",1]]]: the first string is skipped and the array at the
                        // next '[' is read, giving "a" and "b".
                        JSONTokener tokener = new JSONTokener(json);

                        // Skip the query
                        tokener.skipPast("\"");
                        tokener.nextString('"');

                        // Parse the suggestions
                        tokener.skipTo('[');
                        Object data = tokener.nextValue();
                        if (data instanceof JSONArray) {
                            JSONArray sugs = (JSONArray) data;
                            int n = sugs.length();
                            for (int i = 0; i < n; i++) {
                                Object sug = sugs.get(i);

                                // Find the suggestion string
                                String suggestion = null;
                                if (sug instanceof String) {
                                    suggestion = (String) sug;
                                } else if (sug instanceof JSONArray) {
                                    // Array entries: take the first string element
                                    JSONArray arr = (JSONArray) sug;
                                    int m = arr.length();
                                    for (int k = 0; k < m; k++) {
                                        Object elt = arr.get(k);
                                        if (elt instanceof String) {
                                            suggestion = (String) elt;
                                            break;
                                        }
                                    }
                                }

                                // Empty or missing strings are dropped, so jsonList can be empty
                                // while n is positive.
                                if (!TextUtils.isEmpty(suggestion)) {
                                    jsonList.add(suggestion);
                                }
                            }

                            // Report an empty result
                            if (n == 0 || jsonList.isEmpty()) {
                                EventBus.post(new TrendingEvent(TrendingEventType.NO_RESULTS));
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }

            deliverResults(jsonList);
            return true;
        }

        @Override
        public void onComplete(boolean success, String responseEncoding) {
            // Runs after a handled response too; by then currentRequest is null, so a null list
            // changes nothing.
            deliverResults(null);
        }

        public final void deliverResults(List<String> jsonList) {
            // Only the current request clears the slot and rearms the timer, so a superseded
            // request cannot disturb its replacement's schedule.
            if (currentRequest == this) {
                currentRequest = null;

                MainThread.mainHandler.removeCallbacks(refreshRunnable);
                MainThread.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
            }

            // Results are applied only while both switches are still on; turning one off during
            // the fetch leaves the list empty.
            if (jsonList != null && enabled && trendingEnabled) {
                suggestions.clear();
                List<Suggestion> arrayTrends = new ArrayList<>(jsonList.size());
                if (!jsonList.isEmpty()) {
                    // The first phrase is always tagged, plus up to three others picked by a
                    // shuffle seeded from the list's hash, so the same response always tags the
                    // same entries, for example A plus three of B to F.
                    HashSet<String> trendingSet = new HashSet<>(4);
                    trendingSet.add(jsonList.get(0));

                    if (jsonList.size() > 1) {
                        ArrayList<String> restItems = new ArrayList<>(jsonList.subList(1, jsonList.size()));
                        Collections.shuffle(restItems, new Random(jsonList.hashCode()));
                        trendingSet.addAll(restItems.subList(0, Math.min(3, restItems.size())));
                    }

                    boolean useHot = true;
                    for (String query : jsonList) {
                        Suggestion.SuggestionTag tag = Suggestion.SuggestionTag.NONE;
                        if (trendingSet.contains(query)) {
                            // Tagged entries alternate in list order, so tagged entries at
                            // positions 0, 2, 3 and 5 get HOT, TRENDING, HOT and TRENDING.
                            tag = useHot ? Suggestion.SuggestionTag.TRENDING_HOT : Suggestion.SuggestionTag.TRENDING;
                            useHot = !useHot;
                        }

                        Suggestion suggestion =
                                new Suggestion(Suggestion.SuggestionType.TRENDING_SEARCH, tag, "", query, 100);
                        arrayTrends.add(suggestion);
                    }
                }

                suggestions.addAll(arrayTrends);
                notifyListeners();
            }
        }
    }
}
