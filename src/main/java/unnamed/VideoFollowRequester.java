/*
 * Sends a video follow request, using the caller's HTTP method, to the host of the configured news
 * feed URL. The given callback receives true when the request succeeds and false when it fails.
 */
package unnamed;

import android.net.Uri;

import java.net.URL;

import org.json.JSONObject;

public class VideoFollowRequester {

    public final LoadCallback3 requestSender;
    public final ConfigItem config;

    public VideoFollowRequester(LoadCallback3 requestSender, ConfigItem config) {
        this.requestSender = requestSender;
        this.config = config;
    }

    public final void followVideo(String videoId, RequestTypes.Request.HttpMethod method, final ResultCallback<Boolean> callback) {
        // Scheme, authority and base path all come from the configured feed URL, so the request
        // goes to that same host.
        URL url = config.hostConfig.newsFeedUrl;
        Uri.Builder urlBuilder = new Uri.Builder();
        // Builds base path + "v1/video/follow" + user id + videoId; only videoId is
        // percent-encoded, the other segments are taken as already encoded.
        urlBuilder.scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath())
                .appendEncodedPath("v1/video/follow")
                .appendEncodedPath(config.name)
                .appendPath(videoId);
        JsonRequestParams requestParams = new JsonRequestParams(urlBuilder.build().toString(), method, null, null);
        requestSender.onLoaded(requestParams, new JsonResponseCallback() {
            @Override
            public void onSuccess(HttpResponse response, JSONObject json) {
                // The response body is ignored; only success or failure reaches the callback.
                callback.onResult(true);
            }

            @Override
            public void onFailure(boolean isSuccess, String msg) {
                callback.onResult(false);
            }
        });
    }
}
