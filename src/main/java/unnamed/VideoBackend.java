/*
 * Loads clips related to a news post. loadRelated builds a callback that turns returned posts into
 * list slots, then checks the config and the requester's setting. It then posts a JSON body with
 * the request id and cursor to the post's related path. The response's data array becomes the
 * posts, and ApiError.PARSER reads the status from the same JSON. RequesterFactory gives every
 * requester the same client and event logger.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the news feed's videos are loaded from: the config of the video API and the factory of
 * the requesters that load them.
 */
public final class VideoBackend {
    public final ConfigItem config;
    public final RequesterFactory requesterFactory;

    public VideoBackend(ConfigItem config, RequesterFactory requesterFactory) {
        this.config = config;
        this.requesterFactory = requesterFactory;
    }

    /**
     * Nothing loads without a config; the load hears error -1, as from
     * ContentRequester.isSettingReady.
     */
    public static boolean canLoad(ConfigItem config, ContentRequester.Callback<?> load) {
        // A null config is reported to the callback as error -1 and stops the load; nothing is
        // thrown.
        if (config == null) {
            load.onError(new ApiError(-1, "setting not ready."));
            return false;
        }
        return true;
    }

    /**
     * Loads the clips related to a post, after the given cursor when there is one, and hands them
     * to the listener as clip slots.
     */
    public void loadRelated(String postId, String requestId, String cursor,
            ExpandableAdapter.ExpandableAdapterListener listener) {
        // The same callback goes to both checks and to the send, so failures they report reach the
        // listener as a code and a message.
        ContentRequester.Callback<List<Post>> callback = new ContentRequester.Callback<List<Post>>() {
            @Override
            public void onSuccess(List<Post> posts) {
                List<TaskBase<?>> items = new ArrayList<>();
                for (Post post : posts) {
                    // Every post becomes a slot of the same type 12289, keyed by its id, in the
                    // order the server returned them.
                    items.add(new Slot(12289, post.id, post));
                }
                listener.onItemsLoaded(items);
            }

            @Override
            public void onError(ApiError error) {
                listener.onError(error.code, error.message);
            }
        };
        if (!canLoad(config, callback)) {
            return;
        }
        // A null page listener leaves the requester's listener unset.
        ContentRequester request = requesterFactory.create(config, null);
        // A second check, on the requester's own setting; per canLoad's comment, a failure reports
        // its error to the callback before this returns.
        if (!request.isSettingReady(callback)) {
            return;
        }
        // appendEncodedPath does not escape the id, so it must already be valid in a path segment;
        // for example, id abc gives clip/v1/video/posts/abc/related.
        Uri.Builder builder = request.buildUri().appendEncodedPath("clip/v1/video/posts/" + postId + "/related");
        JSONObject body = new JSONObject();
        try {
            body.put("request_id", requestId);
            // JSONObject.put with a null value removes the key, so with no cursor the body has no
            // cursor field at all; a null request id is left out the same way.
            body.put("cursor", cursor);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and these are fixed string
            // keys with string values.
            return;
        }
        JsonParser<StatusResponse<List<Post>>> parser = json -> {
            // A missing data field, or one that is not an array, leaves posts null, and the status
            // response carries that null.
            JSONArray data = json.optJSONArray("data");
            List<Post> posts = null;
            if (data != null) {
                posts = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    // Each element must be a JSON object; otherwise getJSONObject throws
                    // JSONException.
                    posts.add(Post.PARSER.parse(data.getJSONObject(i)));
                }
            }
            return new StatusResponse<>(ApiError.PARSER.parse(json), posts);
        };
        // The request combines the built uri with the serialized body. The parsed response goes to
        // the callback through the handler, and the executor is also given the callback directly.
        request.executor.send(request.buildRequest(builder.build(), body.toString()),
                new ContentRequester.ParsedResponseHandler<>(parser, callback), callback);
    }

    /** Makes requesters on one loader and event session. */
    public static final class RequesterFactory {
        public final LoadCallback3 client;
        public final NewsFeedEventLogger session;

        public RequesterFactory(LoadCallback3 client, NewsFeedEventLogger session) {
            this.client = client;
            this.session = session;
        }

        /**
         * Each call makes a new requester; the client and event logger are shared by all of them.
         */
        public ContentRequester create(ConfigItem config, PageListener pageListener) {
            ContentRequester requester = new ContentRequester(client, config, session);
            requester.pageListener = pageListener;
            return requester;
        }
    }
}
