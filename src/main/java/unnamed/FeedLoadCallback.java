/*
 * Turns the outcome of a news content load into a single emitter result. Loaded requests are
 * filtered to three supported types. Each survivor becomes an OfflineArticleBuilder carrying the
 * section id and an id mapped from its image URI, and the whole list is emitted as success. A load
 * error emits EmptyResultException instead.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public class FeedLoadCallback implements ContentLoader.LoadCallback<AbstractRequest> {
	public final BidEmitter<List<OfflineArticleBuilder>> subscriber;
	public final FeedSection config;
	public final Mapper<Uri, String> uriToIdMapper;

	public FeedLoadCallback(BidEmitter<List<OfflineArticleBuilder>> subscriber, FeedSection config, Mapper<Uri, String> uriToIdMapper) {
		this.subscriber = subscriber;
		this.config = config;
		this.uriToIdMapper = uriToIdMapper;
	}

	@Override
	public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> list) {
		BidEmitter<List<OfflineArticleBuilder>> emitter = this.subscriber;
		// A request whose sessionId is not a supported type maps to null and is dropped; supported
		// ones are cast to NewsFeedItem.
		List<NewsFeedItem> mapNotNull = AppUtils.mapNotNull(list, request -> isSupportedType(request.sessionId) ? (NewsFeedItem) request : null);
		String id = this.config.id;
		Mapper<Uri, String> mapper = this.uriToIdMapper;
		emitter.onSuccess(AppUtils.mapAll(mapNotNull, item -> {
			String uriId = mapper.apply(item.imageUri);
			return new OfflineArticleBuilder(item, id, uriId);
		}));
	}

	@Override // unnamed.ContentLoader.LoadCallback
	public void onLoadError(BaseNewsRequest loader) {
		this.subscriber.onError(new EmptyResultException());
	}

	public final boolean isSupportedType(String type) {
		// Case-sensitive and null-safe: a null type compares unequal to all three and is
		// unsupported.
		return "normal".equals(type) || "multi_image".equals(type) || "top_news".equals(type);
	}

	public static class EmptyResultException extends Exception {
		private EmptyResultException() {
		}
	}
}
