/*
 * Opens a news feed item in the browser. present builds the item's like URI, then posts a news
 * browser operation carrying the item's identifiers and URIs. Finally it has the ads facade count
 * a reader mode visit.
 */
package unnamed;

import com.opera.android.browser.BrowserGotoOperation;

public class UrlOpenHandler extends Presenter {
  /** Told of each opened article: it counts reader mode visits for interstitials. */
  public final AdsFacade context;

  public UrlOpenHandler(AdsFacade context) {
    super(null);
    this.context = context;
  }

  @Override
  public void present(BaseMediaItem newsFeedItem) {
    // Other media items are ignored, so they are neither opened nor counted.
    if(!(newsFeedItem instanceof NewsFeedItem)) return;
    NewsFeedItem rc = (NewsFeedItem) newsFeedItem;
    String likeUri = NewsCardFactory.buildLikeUri(rc.shareUri.toString(), AppContext.getNewsFacade().getNewsFeed().settings2, rc.positiveCount, rc.reaction.label, rc.reactions).toString();
    BrowserGotoOperation.newsBuilder(rc.feedInfo.articleId, rc.newsId, rc.shareUri.toString(), likeUri, rc.sourceUri != null ? rc.sourceUri.toString() : null, rc.transcodeMode).post();
    context.countReaderModeVisit();
  }
}
