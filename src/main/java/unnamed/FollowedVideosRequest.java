package unnamed;

import android.net.Uri;

import java.util.List;

import org.json.JSONException;

public class FollowedVideosRequest extends ContentLoader {
   public final int page;

   public FollowedVideosRequest(int page, LoadCallback3 callback, ConfigItem config, ItemContext itemContext) {
      super(callback, itemContext, config, null, false, false);
      this.page = page;
   }

   @Override
   public void buildUri(Uri.Builder builder) {
      super.buildUri(builder);
      // The path goes after whatever the superclass added. The page number is sent as the page_no
      // query parameter.
      builder.appendEncodedPath("v1/video/followedvideos").appendQueryParameter("page_no", String.valueOf(this.page));
   }

   @Override
   public List<AbstractRequest> parseResponse(ArticleFeed feed, String body) throws JSONException {
      // The body string is not handed to the parser. Only feed is passed.
      return parser.parse(feed, null);
   }
}
