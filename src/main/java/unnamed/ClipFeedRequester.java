/*
 * Three entry points each build a path under clip/v1/video/ and pass it to send, which makes the
 * request through the news feed's video backend. send returns early, with nothing fetched, when
 * the backend config cannot load or the requester's settings are not ready; both checks are given
 * the callback. Otherwise it appends the path and an optional original_request_id, builds the
 * parameters from the refresh flag, the cursor and a payload for the id, and parses the answer
 * with the channel parser.
 */
package unnamed;

import android.net.Uri;

/**
 * Loads pages of the clip feeds a post feed shows (a channel, the clips related to a post, the
 * clips of a page) through the video backend; a null cursor asks for the first page.
 */
public class ClipFeedRequester {

    public final void loadFeed(String id, VideoInfo cursor, boolean refresh, String tag,
                               ContentRequester.Callback<ListResult<?>> callback) {
        send("clip/v1/video/channel/" + id, null, refresh, cursor, id, tag, callback);
    }

    public final void loadRelatedFeed(String postId, String requestId, VideoInfo cursor,
                                      ContentRequester.Callback<ListResult<?>> callback) {
        // Related feeds are never requested as a refresh and carry no section tag.
        send("clip/v1/video/related/" + postId, requestId, false, cursor, postId, null, callback);
    }

    public final void loadPostFeed(String pageId, VideoInfo cursor,
                                   ContentRequester.Callback<ListResult<?>> callback) {
        send("clip/v1/video/page/" + pageId, null, false, cursor, pageId, null, callback);
    }

    public final void send(String path, String originalRequestId, boolean refresh, VideoInfo cursor,
                           String id, String section, ContentRequester.Callback<ListResult<?>> callback) {
        VideoBackend backend = AppContext.getNewsFacade().getNewsFeedBackend().videoBackend;
        if (!VideoBackend.canLoad(backend.config, callback)) {
            return;
        }
        ContentRequester requester = backend.requesterFactory.create(backend.config, null);
        if (!requester.isSettingReady(callback)) {
            return;
        }
        Uri.Builder builder = requester.buildUri().appendEncodedPath(path);
        if (originalRequestId != null) {
            builder.appendQueryParameter("original_request_id", originalRequestId);
        }
        // The item callback carries the section, so only loadFeed results are tagged; the other
        // two entry points pass null.
        requester.executor.fetch(requester.buildRequestParams(builder, refresh, cursor, requester.buildPayload(id)),
                new ContentRequester.ParsedResponseHandler<>(new VideoParsers.ChannelParser(), requester.new ItemCallback(callback, section)),
                callback);
    }
}
