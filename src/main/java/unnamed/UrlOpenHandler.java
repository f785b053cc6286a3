package unnamed;

import com.opera.android.browser.BrowserGotoOperation;

public class UrlOpenHandler extends Presenter {
  public UrlOpenHandler(BrowserContext context) {
    super(context);
  }

  @Override
  public void handle(FeedItem newsFeedItem) {
    // Items of any other FeedItem type are ignored, and onItemOpened is then not called.
    if(!(newsFeedItem instanceof NewsFeedItem)) return;
    NewsFeedItem rc = (NewsFeedItem) newsFeedItem;
    // The like URI is built from the share URI, the configured endpoint and the item's reaction
    // counts.
    String likeUri = NewsCardFactory.buildLikeUri(rc.shareUri.toString(), AppContext.getNewsManager().getConfig().endpoint, rc.positiveCount, rc.reaction.value, rc.reactions).toString();
    BrowserGotoOperation.newsBuilder(rc.feedInfo.name, rc.language, rc.uri.toString(), likeUri, rc.sourceUri != null ? rc.sourceUri.toString() : null, rc.transcodeMode).start();
    context.onItemOpened();
  }
}
