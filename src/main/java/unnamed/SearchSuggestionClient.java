package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks one search engine's server for the suggestions to a typed query. The suggest URL template
 * takes the query at "#{query}" and the locale at "#{locale}"; the answer is a JSON array whose
 * second element lists the suggestions. The first request tests the server: a usable answer makes
 * the client WORKING, a failed one BROKEN, and a broken client has no suggest URL any more. While a
 * request runs, the newest further query waits as pending and is sent when the request ends.
 */
public class SearchSuggestionClient {

    public enum State {
        UNKNOWN, TESTING, WORKING, BROKEN
    }

    public static final OkHttpClient httpClient = new OkHttpClient();

    public final String keyword;
    public final String urlTemplate;
    public State state = State.UNKNOWN;
    public Call activeRequest;
    public boolean loading;
    public List<String> results;

    public String query;
    public SuggestionFetcher receiver;
    public boolean queryFlag;

    public boolean hasPending;
    public String pendingQuery;
    public SuggestionFetcher pendingReceiver;
    public boolean pendingFlag;

    public SearchSuggestionClient(String keyword, String urlTemplate) {
        this.keyword = keyword;
        this.urlTemplate = urlTemplate;
    }

    /** The URL that asks for the query's suggestions, or null when the client cannot ask. */
    public String getSuggestUrl(String query) {
        if (state == State.BROKEN || TextUtils.isEmpty(urlTemplate) || query == null) {
            return null;
        }
        String template = urlTemplate;
        // A trailing "|..." is not part of the URL.
        int bar = template.lastIndexOf('|');
        if (bar >= 0) {
            template = template.substring(0, bar);
        }
        try {
            return template.replace("#{query}", URLEncoder.encode(query, "UTF-8"))
                    .replace("#{locale}", Locale.getDefault().toString());
        } catch (IOException e) {
            return null;
        }
    }

    /** Forgets the last results and any pending query. */
    public void reset() {
        results = null;
        hasPending = false;
        pendingQuery = null;
        pendingReceiver = null;
    }

    /** Drops the running request; its answer is never delivered. */
    public void cancel() {
        if (activeRequest != null) {
            activeRequest.cancel();
            activeRequest = null;
        }
        loading = false;
    }

    /** Sends the pending query once no request runs. */
    public void refresh() {
        if (!hasPending || loading) {
            return;
        }
        String next = pendingQuery;
        SuggestionFetcher nextReceiver = pendingReceiver;
        boolean nextFlag = pendingFlag;
        reset();
        query = next;
        receiver = nextReceiver;
        queryFlag = nextFlag;
        String url = getSuggestUrl(next);
        if (url != null) {
            request(url);
        }
    }

    public void request(final String url) {
        loading = true;
        final Call call = httpClient.newCall(new Request.Builder().url(url).build());
        activeRequest = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                MainThread.post(() -> finish(call, url, null));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                List<String> list = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONArray suggestions = new JSONArray(response.body().string()).getJSONArray(1);
                        list = new ArrayList<>(suggestions.length());
                        for (int i = 0; i < suggestions.length(); i++) {
                            list.add(suggestions.getString(i));
                        }
                    }
                } catch (JSONException | IOException e) {
                    list = null;
                } finally {
                    response.close();
                }
                final List<String> parsed = list;
                MainThread.post(() -> finish(call, url, parsed));
            }
        });
    }

    /** Takes the answer of call, unless it was cancelled or replaced meanwhile. */
    public final void finish(Call call, String url, List<String> list) {
        if (call != activeRequest) {
            return;
        }
        activeRequest = null;
        loading = false;
        if (state == State.TESTING) {
            state = list != null ? State.WORKING : State.BROKEN;
        }
        results = list != null ? list : Collections.<String>emptyList();
        if (receiver != null) {
            receiver.deliverResults(query, url, results);
        }
        refresh();
    }
}
