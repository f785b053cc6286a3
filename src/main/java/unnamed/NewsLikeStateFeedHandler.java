/*
 * Feed handler for LikeableFeedItem entries that listens on the EventBus from construction until
 * release.
 */
package unnamed;

import com.opera.android.news.newsfeed.NewsLikeStateChangeEvent;

/**
 * Feed handler that drops its current item when that item's like state changes to ignore.
 */
public class NewsLikeStateFeedHandler extends FeedHandler<LikeableFeedItem, AbstractRequest> {
	public class LikeStateSubscriber {
		@RuntimeMethodAnnotation
		public void onLikeStateChanged(NewsLikeStateChangeEvent event) {
			FeedHandlerEntry<LikeableFeedItem, AbstractRequest> likeItem = NewsLikeStateFeedHandler.this.currentEntry;
			// Only an event whose like state equals the current item's and whose reaction is
			// IGNORE clears the entry; any other event leaves it untouched.
			if(likeItem != null && likeItem.getItem().likeState.equals(event.likeState)){
				if(event.likeState.reaction == NewsFeedItem.ReactionType.IGNORE){
					NewsLikeStateFeedHandler.this.currentEntry = null;
					NewsLikeStateFeedHandler.this.entryActive = false;
				}
			}
		}
	}
	public final LikeStateSubscriber subscriber = new LikeStateSubscriber();

	public NewsLikeStateFeedHandler() {
		super(ContentRepository.getInstance());
		EventBus.register(subscriber);
	}

	@Override
	public boolean canHandle(ListItem2 item) {
		return item instanceof LikeableFeedItem;
	}

	@Override
	public void release() {
		// Unregistering here stops the subscriber from receiving further like-state events.
		EventBus.unregisterQuietly(subscriber);
	}
}
