/*
 * Builds the request for one page of a publisher's videos. configureUri extends the base URI with
 * the video path and the publisher_id and page_no parameters. parseResponse builds the cards from
 * the parsed feed.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

/** One page of a publisher's videos. */
public class PublisherVideosRequest extends BaseNewsRequest {
   public final String publisherId;
   public final int page;

   public PublisherVideosRequest(String publisherId, int page, LoadCallback3 callback, ConfigItem config, ItemContext itemContext) {
      super(callback, itemContext, config, null, false, false);
      this.publisherId = publisherId;
      this.page = page;
   }

   @Override
   public void configureUri(Uri.Builder builder) {
      // The base parts are applied first, so the video path and parameters come after them. Page 2
      // gives page_no=2.
      super.configureUri(builder);
      builder.appendEncodedPath("v1/video/publishervideos")
              .appendQueryParameter("publisher_id", this.publisherId)
              .appendQueryParameter("page_no", String.valueOf(this.page));
   }

   @Override
   public List<AbstractRequest> parseResponse(ArticleFeed feed, String body) throws JSONException {
      // The raw body is not read. The cards come from the parsed feed alone, with null as the
      // second argument.
      return itemParser.buildCardsFromResponse(feed, null);
   }
}
