/*
 * Builds the request URI for followed videos by adding a fixed path and the endpoint name to the
 * parent's builder.
 */
package unnamed;

import android.net.Uri;

public class VideoFollowedUriBuilder extends CachedPublisherLoader {
    public VideoFollowedUriBuilder(final LoadCallback3 loadCallback, final ConfigItem newsItemContext) {
        super(loadCallback, newsItemContext, null);
    }

    @Override
    public Uri.Builder createUriBuilder() {
        // appendEncodedPath does not escape its input, so the endpoint name must already be
        // URL-safe.
        return super.createUriBuilder().appendEncodedPath("v1/video/followed").appendEncodedPath(this.endpointConfig.name);
    }
}
