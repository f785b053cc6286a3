/*
 * Requests the followed-videos feed one page at a time. It adds a fixed path and a page query
 * parameter to the base URI. It builds cards from the parsed feed.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class FollowedVideosRequest extends BaseNewsRequest {
   public final int page;

   public FollowedVideosRequest(int page, LoadCallback3 callback, ConfigItem config, ItemContext itemContext) {
      super(callback, itemContext, config, null, false, false);
      this.page = page;
   }

   @Override
   public void configureUri(Uri.Builder builder) {
      super.configureUri(builder);
      // The page field is sent as the page_no query value, so page 3 yields page_no=3.
      builder.appendEncodedPath("v1/video/followedvideos").appendQueryParameter("page_no", String.valueOf(this.page));
   }

   @Override
   public List<AbstractRequest> parseResponse(ArticleFeed feed, String body) throws JSONException {
      // Only the parsed feed is used, and null is passed in place of the raw body.
      return itemParser.buildCardsFromResponse(feed, null);
   }
}
