package unnamed;

import okhttp3.Headers;

/**
 * What the audio player is asked to play: a download (its file) or a url, with the page it was
 * found on, its cover image, and the referrer and headers to load it with.
 */
public class MediaRequest {
    public final DownloadItem item;
    public final String url;
    public String coverUrl;
    public String pageUrl;
    public String referrer;
    public Headers headers;

    public MediaRequest(DownloadItem item, String url) {
        this.item = item;
        this.url = url;
    }

    /** The url to load: the download's file, else the given url. */
    public String getUrl() {
        return item != null ? item.location.getUri().toString() : url;
    }

    /** The download's kind of media, else the url's (by its extension). */
    public ContentTypes.ContentType getContentType() {
        return item != null ? item.getMediaType() : ContentTypes.getInstance().typeOf(url, null);
    }
}
