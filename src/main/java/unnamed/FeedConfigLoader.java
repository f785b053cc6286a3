/*
 * Loads the feed configuration for a newsfeed source and hands the result to its load callback. It
 * builds the URL from the request builder's base plus the feed config path. It first asks the
 * builder's background executor for a response and parses that body as JSON. If there is no
 * executor, no response or no body, it sends a cacheable network request instead. With no config
 * item the callback receives null.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedConfigLoader implements Runnable {

    public final NewsfeedDataSource.LoadCallback holder;

    public FeedConfigLoader(NewsfeedDataSource.LoadCallback newsfeedSource){
        this.holder = newsfeedSource;
    }

    @Override
    public void run(){

        NewsfeedDataSource source = holder.source;

        ConfigItem i = source.config;
        ConfigHttpFactory repo = source.httpFactory;
        BackgroundExecutor prefs = source.executor;

        if(i != null) {

            final ConfigRequestBuilder2 builder = new ConfigRequestBuilder2(repo.new Client(), i, prefs);

            Uri.Builder uriBuilder = builder.createUriBuilder();
            uriBuilder.appendEncodedPath("v1/config/feed");
            String url = uriBuilder.build().toString();

            BackgroundExecutor dataRefresher = builder.dataRefresher;

            InputStream stream = null;

            if (dataRefresher != null) {
                // A null response goes straight to the network request below.
                HttpResponse response = dataRefresher.submit(url);

                if (response != null) {
                    // A response that cannot be read falls back to the network request below.
                    try {
                        stream = response.openBodyStream();
                        if (stream != null) {
                            try {
                                JSONObject json = new JSONObject(AppUtils2.readStreamAsUtf8(stream));
                                builder.processResponse(json, holder);
                            } catch (JSONException e) {
                                // Malformed JSON makes the callback reload; it does not fall back
                                // to the network request.
                                holder.reload();
                            } finally {
                                try {
                                    stream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            // Once a body stream has opened, the method returns here whether or
                            // not parsing worked, so no network request is sent.
                            return;
                        }
                    } catch (IOException ignored) {
                    }
                }
            }

            JsonRequestParams jsonRequestParams = new JsonRequestParams(url);
            jsonRequestParams.cacheable = true;
            builder.requester.send(jsonRequestParams, new CityRequestCallback(builder, url, holder));

        } else {
            holder.deliver(null);
        }
    }
}
