/*
 * Turns a JSON config response into URL rewrite rules that attach identifier values as query
 * parameters and headers. parseResponse reads the body as a list of AttachQueryInterceptorConfig
 * with Gson in lenient mode and requires the whole document to be consumed. For each config,
 * addRequests fills a header map and a query map through addIds, then adds one rule per URL in its
 * blobList, and those rules share the two maps. sendRequest, used on its own, submits a JSON
 * request for the helper's url with one retry.
 */
package unnamed;

import com.opera.android.browser.webview.intercepting.models.AttachQueryInterceptorConfig;
import com.opera.android.browser.webview.intercepting.models.ConfigPart;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsRequestHelper {
    public final Gson gson;
    public final IdentifierProvider idProvider;
    public final String url;
    public final NetworkClient networkClient;

    public static final Type CONFIG_LIST_TYPE = new TypeToken<List<AttachQueryInterceptorConfig>>() {
    }.getType();

    public CommentsRequestHelper(String url,
                                 IdentifierProvider idProvider,
                                 NetworkClient client,
                                 Gson gson) {
        this.url = url;
        this.idProvider = idProvider;
        networkClient = client;
        this.gson = gson;
    }

    /**
     * A null name means the config does not ask for this identifier, so nothing is added; a null
     * value is stored as "". For example, name "id" with value null puts "id" -> "".
     */
    public static void putIfNotNull(String name, String value, Map<String, String> map) {
        if (name == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        map.put(name, value);
    }

    /**
     * Each ConfigPart field gives the key under which one of six identifier kinds is stored;
     * missing keys are skipped and missing identifiers become empty strings.
     */
    public final void addIds(ConfigPart part, HashMap<String, String> map) {
        putIfNotNull(
                part.advertisingId,
                idProvider.getId(IdentifierProvider.IdentifierType.ADVERTISING_ID),
                map);
        putIfNotNull(
                part.hashedOperaMiniUid,
                idProvider.getId(IdentifierProvider.IdentifierType.HASHED_OPERA_MINI_UID),
                map);
        putIfNotNull(
                part.leanplumId,
                idProvider.getId(IdentifierProvider.IdentifierType.LEANPLUM_USER_ID),
                map);
        putIfNotNull(
                part.appFlyerId,
                idProvider.getId(IdentifierProvider.IdentifierType.APPS_FLYER_ID),
                map);
        putIfNotNull(
                part.leanplumFcmToken,
                idProvider.getId(IdentifierProvider.IdentifierType.LEANPLUM_FCM_TOKEN),
                map);
        putIfNotNull(
                part.leanplumAppId,
                idProvider.getId(IdentifierProvider.IdentifierType.LEANPLUM_APP_ID),
                map);
    }

    public void sendRequest(BidEmitter bidEmitter) throws Exception {
        NetworkClient client = networkClient;
        NetworkClient.Request.RetryPolicy retryPolicy = NetworkClient.Request.RetryPolicy.withRetries(1);
        NetworkClient.RequestCategory category = NetworkClient.RequestCategory.OTHER;
        HttpJsonRequest req = new HttpJsonRequest(url, retryPolicy, category, bidEmitter);
        client.submit(req);
    }

    public void addRequests(List<UrlRewriteRules.UrlRule> requests, AttachQueryInterceptorConfig config) {
        HashMap<String, String> query = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();

        addIds(config.headers, headers);
        addIds(config.queries, query);
        for (String url : config.blobList) {
            // Each rule gets unmodifiable views of the same two maps, which are not changed again
            // once this loop starts.
            Map<String, String> q = Collections.unmodifiableMap(query);
            UrlRewriteRules.UrlRule rule = new UrlRewriteRules.UrlRule(url, q, Collections.unmodifiableMap(headers));
            requests.add(rule);
        }
    }

    public final List<UrlRewriteRules.UrlRule> parseResponse(HttpResponse response) {
        byte[] body = response.getBodyBytes();
        Assertions.checkNotNull(body);
        // Decodes the body with the platform default charset.
        String out = new String(body);
        Object result = null;

        StringReader reader = new StringReader(out);
        JsonReader jsonReader = gson.newJsonReader(reader);
        boolean lenient = jsonReader.isLenient();
        boolean isEmpty = true;
        // Lenient mode is switched on only for this read; the finally block restores the reader's
        // original setting.
        jsonReader.setLenient(true);
        try {
            // An EOFException from this first peek means the document is empty, so the result
            // stays null and no rules are produced; an EOFException after it means truncated JSON
            // and is rethrown as a syntax error.
            jsonReader.peek();
            isEmpty = false;
            result = gson.getAdapter(TypeToken.get(CONFIG_LIST_TYPE)).read(jsonReader);
        } catch (EOFException e) {
            // An empty document yields no configs.
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        } catch (AssertionError e) {
            // Keeps the original error as the cause and adds a prefix to its message.
            String message = "AssertionError (GSON 2.8.6): " + e.getMessage();
            AssertionError error = new AssertionError(message);
            error.initCause(e);
            throw error;
        } finally {
            jsonReader.setLenient(lenient);
        }
        // Runs only when a value was read: anything after the list other than the end of the
        // document is rejected.
        if (result != null) {
            try {
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }

        // A null result, from an empty document or a JSON null, gives an empty rule list.
        Collection configs = result != null ? (List) result : Collections.emptyList();
        ArrayList<UrlRewriteRules.UrlRule> arrayList = new ArrayList<>();
        for (AttachQueryInterceptorConfig config : (Collection<AttachQueryInterceptorConfig>) configs) {
            addRequests(arrayList, config);
        }

        return arrayList;
    }
}
