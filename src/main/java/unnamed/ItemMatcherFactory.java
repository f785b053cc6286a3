package unnamed;

public class ItemMatcherFactory implements FeedDataSource.Factory {
   public final TopicFeedKey dispatcher;
   public final CategoryApi requestFactory;

   public ItemMatcherFactory(TopicFeedKey dispatcher, CategoryApi requestFactory) {
      this.dispatcher = dispatcher;
      this.requestFactory = requestFactory;
   }

   @Override
   public Key create(Object value) {
      // Both arguments must be FeedEvent values, or the cast throws.
      return new FeedEventKey(((FeedEvent)value), this.dispatcher, this.requestFactory);
   }

   @Override
   public boolean matches(Key key, Object value) {
      // Matches by locale, so any FeedEvent for the same locale reuses the key.
      return ((FeedEvent)value).locale.equals(((FeedEventKey)key).id);
   }
}
