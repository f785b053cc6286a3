/*
 * Request for one page of a video list. It extends the base URI with the list path and a page
 * number, and turns the response into cards through itemParser.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class VideoListRequest extends BaseNewsRequest {

    public final String listId;
    public final int pageNo;

    public VideoListRequest(String listId, int pageNo, LoadCallback3 callback,
                            ConfigItem configItem, ItemContext itemContext) {
        super(callback, itemContext, configItem, null, false, false);
        this.listId = listId;
        this.pageNo = pageNo;
    }

    @Override
    public void configureUri(Uri.Builder uri) {
        super.configureUri(uri);
        // appendEncodedPath does not encode listId, so it must already be URL-safe. For example,
        // list "abc" with pageNo 2 adds "v1/video/listvideos/abc" and "page_no=2" to the base URI.
        uri.appendEncodedPath("v1/video/listvideos").appendEncodedPath(listId)
                .appendQueryParameter("page_no", String.valueOf(pageNo));
    }

    @Override
    public List<AbstractRequest> parseResponse(ArticleFeed feed, String requestId) throws JSONException {
        return itemParser.buildCardsFromResponse(feed, null);
    }
}
