/*
 * Fetches a personalised news push payload over HTTP and turns it into a result for callback. run
 * builds the request URL from the session's news-feed base URL. It adds product, features, uid,
 * connection type and language as query parameters, appends the personality push path, and sends
 * the request with a no-cache header through the backend's client. An error passes null to the
 * callback. A response passes a successful PushResultData whose bundle may be null.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PersonalityNewsLoader implements Runnable {
    public final PushNotificationFactory2 request;
    public final ResultCallback callback;

    public PersonalityNewsLoader(
            PushNotificationFactory2 request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    // Requests the personality push payload and reports its notification bundle, or null on failure.
    @Override
    public void run() {
        final ConfigHttpFactory backend = request.httpClient;
        final ConfigItem config = request.session;
        final JsonResponseCallback responseCallback = new JsonResponseCallback() {
            @Override
            public void onError(boolean cancel, String error) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(HttpResponse response, JSONObject object) {
                Bundle notification = null;
                final Map data = PushNotificationFactory2.parseDataMap(object);
                // A response without a data map still counts as success, with a null bundle.
                if (data != null) {
                    notification = NotificationHelper.buildNotificationBundle(data);
                    // Tags the bundle as coming from the news feed so later handling can tell its
                    // source.
                    notification.putInt("origin",
                            ActionParams.SourceType.NEWSFEED.value);
                }
                callback.onResult(new PushResult.PushResultData(true, notification));
            }
        };
        final String ac = MiscUtils.getNetworkTypeName();
        final URL baseUrl = config.hostConfig.newsFeedUrl;
        final Uri.Builder builder = new Uri.Builder();
        // Authority and path are copied from the base URL as already encoded. The query values are
        // encoded by the builder.
        builder.scheme(baseUrl.getProtocol()).encodedAuthority(baseUrl.getAuthority()).encodedPath(baseUrl.getPath())
                .appendQueryParameter("product", "mini").appendQueryParameter("features", String.valueOf(config.index))
                .appendQueryParameter("uid", config.name).appendQueryParameter("ac", ac)
                .appendQueryParameter("lang", Locale.getDefault().toLanguageTag());
        final Uri uri = builder.appendEncodedPath("v1/news/nativepush/personality").build();
        final JsonRequestParams httpRequest = new JsonRequestParams(uri.toString(),
                Collections.singletonMap("Cache-Control", "no-cache"));
        backend.client.send(httpRequest, responseCallback);
    }
}
