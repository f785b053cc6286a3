/*
 * Keeps the latest ConfigItem from a loader and counts the updates.
 */
package unnamed;

public class ValueObserver2 {
  public final ConfigHttpFactory source;
  public final ResultListener6<ConfigItem> observer;
  public ItemContext config;
  public int updateCount;
  public FeedSource dispatcher;
  public NewsFeedItem session;
  public ConfigItem latestValue;

  public ValueObserver2(
      final NewsFeedLoader2 loader2, ConfigHttpFactory source, ItemContext itemContext) {
    config = itemContext;
    this.source = source;
    // The observer registers itself with the loader again when a load finishes, so it keeps
    // receiving items after each completion.
    observer =
        new ResultListener6<ConfigItem>() {
          @Override
          public void onItem(ConfigItem value) {
            // Each item increments updateCount and replaces latestValue; earlier values are not
            // kept.
            ValueObserver2.this.updateCount++;
            ValueObserver2.this.latestValue = value;
          }

          @Override
          public void onDone() {
            loader2.request(this);
          }
        };
    loader2.request(observer);
  }
}
