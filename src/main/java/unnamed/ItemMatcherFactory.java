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
      // Matches by event id, so any FeedEvent with the same id reuses the key.
      return ((FeedEvent)value).id.equals(((FeedEventKey)key).id);
   }
}
