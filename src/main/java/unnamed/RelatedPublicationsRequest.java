/*
 * Loads the publishers related to one video. It appends v1/video/relatedpubs/, the endpoint config
 * name and the video id to the base loader's URL.
 */
package unnamed;

import android.net.Uri;

/**
 * Request for the publishers related to a video.
 */
public class RelatedPublicationsRequest extends CachedPublisherLoader {

    public final String videoId;

    public RelatedPublicationsRequest(LoadCallback3 callback, ConfigItem newsItemContext, String videoId, BackgroundExecutor backgroundExecutor) {
        super(callback, newsItemContext, backgroundExecutor);
        this.videoId = videoId;
    }

    @Override
    public Uri.Builder createUriBuilder() {
        // appendEncodedPath does not escape its argument, so videoId is inserted exactly as given.
        return super.createUriBuilder().appendEncodedPath("v1/video/relatedpubs/").appendEncodedPath(this.endpointConfig.name).appendEncodedPath(videoId);
    }
}
