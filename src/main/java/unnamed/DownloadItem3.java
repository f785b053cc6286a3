/*
 * Download entry that mirrors a FileShareEntry as a NewsFeedItem, so it can be added to or removed
 * from the news feed store. The constructor copies the entry's fields, several into differently
 * named fields, and builds the feed record once; addToFeed and removeFromFeed both act on that
 * same record.
 */
package unnamed;

import android.net.Uri;

public class DownloadItem3 extends NamedPreset {
  /**
   * Taken once from NotificationHelper.nextId when the class loads and shared by every instance;
   * countChildren returns it.
   */
  public static final int downloadType = NotificationHelper.nextId();
  public final String sourceId;
  public final NewsFeedItem downloadRecord;
  public final Uri sourceUri;
  public final String mimeType;
  public final String extension;
  public final String destinationPath;
  public String url;
  public final String description;
  public final String shortName;

  public DownloadItem3(String title, FileShareEntry downloadStart) {
    super(downloadStart.mimeType, title);
    sourceId = downloadStart.title;
    // Uri.parse throws on a null string, so the entry's url, summary and title must be set.
    sourceUri = Uri.parse(downloadStart.url);
    mimeType = downloadStart.source;
    url = downloadStart.summary;
    description = downloadStart.thumbnail;
    destinationPath = downloadStart.path;
    extension = downloadStart.folder;
    shortName = downloadStart.note;
    FeedInfo feedInfo = new FeedInfo("", shortName, null, null, this.title, null, null, null);
    Object positiveReactions = NewsFeedItem.POSITIVE_REACTIONS;
    FeedStore feedStore = AppContext.getNewsFacade().getFeedStore();
    // Built from the copied fields, so mimeType here holds the entry's source and url its summary.
    downloadRecord = new NewsFeedItem(mimeType, destinationPath, null, null, Uri.parse(url),
        BaseMediaItem.OpenType.AUTO, Uri.parse(sourceId), sourceUri, null,
        downloadStart.timestamp, title, this.title, 0, 0, 0, 0, null, null, null, null,
        null, extension, null, 0L, feedInfo, null, null, new FeedStoreCallback(feedStore), 0, null);
  }

  @Override
  public int countChildren() {
    return downloadType;
  }

  @Override
  public void removeFromFeed() {
    FeedStore feedStore = AppContext.getNewsFacade().getFeedStore();
    NewsFeedItem item = downloadRecord;
    FeedItemLists itemLists = feedStore.itemLists;
    // The same record is removed from both the primary and the secondary list of the store.
    itemLists.removeItem(itemLists.primaryItems, item);
    itemLists.removeItem(itemLists.secondaryItems, item);
  }

  @Override
  public void addToFeed() {
    AppContext.getNewsFacade().getFeedStore()
        .addItem(downloadRecord);
  }
}
