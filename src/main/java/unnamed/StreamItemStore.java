/*
 * Keeps the items of one stream in memory and mirrors them to the feed and images tables of a
 * content provider. Construction starts an asynchronous load through LoadTask; until onLoaded
 * runs, items is null, every list operation goes to pendingItems through activeItems, and persist
 * does nothing. onLoaded appends the pending items after the stored ones and saves once if any
 * were pending. Saving turns items into ContentValues rows with toContentValues, and loading turns
 * rows back into items with readItem, which relies on the order of ARTICLE_COLUMNS and on track
 * rows following their composite row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StreamItemStore implements MutableItemList<AbstractRequest> {
	/**
	 * Expands to article_id=? AND stream_id=? AND thumbnail_url IS NOT NULL AND image_url IS NOT
	 * video_url AND (image_url IS NOT NULL OR video_url IS NOT NULL): image rows with a thumbnail
	 * and at least one of the image and video URLs, where the two differ.
	 */
	public static final String IMAGE_SELECTION =
		String.format("%1$s=? AND %2$s=? AND %3$s IS NOT NULL AND %4$s IS NOT %5$s AND (%4$s IS NOT NULL OR %5$s IS NOT NULL)", "article_id",
			"stream_id", "thumbnail_url", "image_url",
			"video_url");
	/**
	 * Matches image rows of one article and stream that carry only a thumbnail, which is the shape
	 * thumbnailValues writes.
	 */
	public static final String VIDEO_SELECTION =
		String.format("%s=? AND %s=? AND %s IS NOT NULL AND %s IS NULL AND %s IS NULL", "article_id", "stream_id",
			"thumbnail_url", "image_url", "video_url");
	public static final String TYPE_SELECTION;
	/**
	 * Projection used for loading; readItem reads columns by index, so the order matters: 0
	 * article_id, 1 secondary_id, 2 title, 3 type, 11 request_id, 12 more_id and 33 logo_url.
	 */
	public static final String[] ARTICLE_COLUMNS = new String[]{"article_id", "secondary_id", "title",
		"type", "summary", "original_img_url", "insta_url", "page_url", "source_url", "source_name",
		"date_time", "request_id", "more_id", "hot_topic_id", "category", "recommend_type", "infra_feedback", "related_original_news_entry_id", "category_name",
		"share_count", "secondary_img_url", "tertiary_img_url", "category_id", "opentype", "news_id", "video_view_count", "video_upload_timestamp", "video_duration", "video_width", "video_height",
		"video_auto_play_flag", "like_count", "dislike_count", "logo_url", "video_card_style", "feedback_reason_map", "emotions", "publisher_id", "publisher_name", "publisher_logo",
		"publisher_description", "publisher_reason", "publisher_last_update_time", "publisher_subscribers", "publisher_posts", "publisher_infra_feedback", "bg_image", "share_url",
		"shared_people_avatars", "publisher_type", "publish_time", "publisher_league_table_url", "subscribable", "reports", "comment_count", "reasonLabel", "reasonId",
		"publisher_detail_logo", "flags"};

	public static final String[] IMAGE_COLUMNS = new String[]{"article_id", "image_url", "video_url", "thumbnail_url",
		"description", "width", "height"};


	public static final ArticleFactory articleFactory = new ArticleFactory();
	public final Context context;
	public final String[] streamArgs;
	public final ItemContext streamInfo;
	/**
	 * Runs loadData and saveData for this store; the constructor starts it and persist queues
	 * saves on it.
	 */
	public final LoadTask loader = new LoadTask();
	/**
	 * Receives runnables from postToUi; onLoaded calls flush on it once the stored items are in
	 * place.
	 */
	public final MainHandler uiHandler = new MainHandler();
	public final Set<Listener> listeners = new HashSet<>();
	/**
	 * Holds items added before the load finishes; onLoaded moves them to the end of items and
	 * clears this list.
	 */
	public final List<AbstractRequest> pendingItems = new ArrayList<>();
	/**
	 * Null until onLoaded runs; whether it is null serves as the loaded flag for activeItems,
	 * persist and waitForLoad.
	 */
	public List<AbstractRequest> items;

	static {
		// Excludes the composite types, written as a quoted, comma separated list
		StringBuilder selection = new StringBuilder("%s=? AND %s=? AND %s NOT IN (");
		StringBuilder quotedTypes = new StringBuilder();
		for (String category : NewsfeedContract.TOPIC_CATEGORIES) {
			quotedTypes.append("\"").append(category).append("\"").append(",");
		}
		String joined = quotedTypes.toString();
		// With categories a and b the result is article_id=? AND stream_id=? AND type NOT IN
		// ("a","b"). The substring drops the trailing comma, so TOPIC_CATEGORIES must not be
		// empty, or substring(0, -1) throws during class initialisation.
		TYPE_SELECTION = String.format(selection.append(joined.substring(0, joined.length() - 1)).append(")").toString(), "article_id",
			"stream_id", "type");
	}

	public StreamItemStore(Context paramContext, ItemContext paramStreamInfo) {
		context = paramContext;
		streamInfo = paramStreamInfo;
		// Single-element selection arguments bound to the stream_id=? placeholder of every query
		// and delete.
		this.streamArgs = new String[]{paramStreamInfo.streamId};
		// Started last, so the task finds context, streamInfo and streamArgs already assigned.
		this.loader.startLoad();
	}

	/**
	 * Casts without a check, so only Playlist2 items may be passed; the tracks are appended after
	 * whatever finalItems already holds.
	 */
	public static void addEmbeddedItems(ArrayList<AbstractRequest> finalItems, AbstractRequest item) {
		Playlist2 playlist = (Playlist2) item;
		finalItems.addAll(playlist.tracks);
	}

	public static boolean matchesId(String paramString, NewsFeedItem paramNewsFeedItem) {
		return paramNewsFeedItem.feedInfo.articleId.equals(paramString);
	}

	public static boolean isNotClip(AbstractRequest item) {
		return !"insta_clip".equals(item.sessionId);
	}

	/**
	 * Reads the item at the cursor's current row and returns null instead of throwing for a row
	 * that cannot be parsed. A type listed in TOPIC_CATEGORIES yields a composite Playlist2; any
	 * other type goes to articleFactory.
	 */
	public static AbstractRequest readItem(Context context, ItemContext itemInfo, Cursor cursor) {
		String type = cursor.getString(3);
		NewsfeedContract.LayoutType layoutType = AppUtils.anyMatch(NewsfeedContract.TOPIC_CATEGORIES, candidate -> candidate.equals(type))
			? NewsfeedContract.LayoutType.COMPOSITE
			: NewsfeedContract.LayoutType.NORMAL;
		switch (layoutType) {
			case NORMAL:
				try {
					return articleFactory.fromCursor(context, itemInfo, cursor, type);
				} catch (IllegalArgumentException | InvalidDataException | ErrorCodeException e) {
					return null;
				}
			case COMPOSITE:
				try {
					// For a composite row secondary_id must be non-null, or the
					// IllegalArgumentException below turns the row into null; logo_url and
					// request_id may be null.
					String id1 = cursor.getString(0);
					String title = cursor.getString(2);
					String subtitle = cursor.getString(12);
					String reqType;
					if (cursor.isNull(1)) {
						throw new IllegalArgumentException("Value cannot be NULL");
					}
					String id2 = cursor.getString(1);
					String imgUrl;
					if (!cursor.isNull(33)) {
						imgUrl = cursor.getString(33);
					} else {
						imgUrl = null;
					}
					if (cursor.isNull(11)) {
						reqType = null;
					} else {
						reqType = cursor.getString(11);
					}

					// The following rows that point back to this item are its tracks
					ArrayList<NewsFeedItem> tracks = new ArrayList<>();
					// On the first row whose secondary_id differs, the cursor steps back so the
					// caller's moveToNext lands on that row again. The grouping therefore works
					// only when the query returns the tracks directly after their composite row.
					while (cursor.moveToNext()) {
						if (!cursor.isNull(1) && cursor.getString(1).equals(id1)) {
							AbstractRequest track = StreamItemStore.readItem(context, itemInfo, cursor);
							// A track that fails to parse is skipped, and the composite is still
							// returned without it.
							if (track != null) {
								tracks.add((NewsFeedItem) track);
							}
						} else {
							cursor.moveToPrevious();
							break;
						}
					}

					Uri image = UrlUtils.parseUri(imgUrl);
					String reqTypeVal;
					// A null request id becomes an empty string in the FeedInfo.
					if (reqType == null) reqTypeVal = "";
					else reqTypeVal = reqType;
					FeedInfo source = new FeedInfo(reqTypeVal, "", null, null, null, null, null, null);
					return new Playlist2(title, id2, id1, subtitle, type, itemInfo, tracks, image, null, source);
				} catch (IllegalArgumentException invalidRow) {
					return null;
				}
			default:
				return null;
		}
	}

	/**
	 * Builds one feed row for item. A non-null mediaId is written as secondary_id, which is how
	 * readItem later recognises the row as a track of the composite whose article_id equals it.
	 * Extra image rows for gallery and media items are appended to thumbnails rather than
	 * returned. imageUri, shareUri and originalUri are converted without a null check, so they
	 * must be set.
	 */
	public static ContentValues toContentValues(ItemContext streamInfo, NewsFeedItem item, String mediaId, List<ContentValues> thumbnails) {
		ContentValues values = new ContentValues();
		values.put("title", item.appId);
		values.put("news_id", item.newsId);
		values.put("article_id", item.feedInfo.articleId);
		values.put("type", item.sessionId);
		values.put("summary", item.itemId);
		values.put("original_img_url", item.imageUri.toString());
		values.put("request_id", item.feedInfo.requestId);
		values.put("date_time", item.timestamp);
		values.put("share_count", item.type);
		values.put("stream_id", streamInfo.streamId);
		values.put("opentype", item.transcodeMode.value);
		values.put("insta_url", item.shareUri.toString());
		values.put("page_url", item.originalUri.toString());
		values.put("like_count", item.positiveCount);
		values.put("dislike_count", item.dislikeCount);
		values.put("comment_count", item.commentCount);
		values.put("reasonLabel", item.summary);
		values.put("reasonId", item.author);
		values.put("flags", item.displayMode);
		List<NewsFeedItem.ReactionType> reactions = item.reactions;
		if (reactions != null) {
			// Lists are stored as comma-joined strings built from each element's toString.
			String emotionsValue = TextUtils.join(",", reactions);
			values.put("emotions", emotionsValue);
		}
		String[] tags = item.tags;
		if (tags != null) {
			String peopleAvatars = TextUtils.join(",", tags);
			values.put("shared_people_avatars", peopleAvatars);
		}

		String largeImageUrl;
		if (item.largeImageUri != null) {
			largeImageUrl = item.largeImageUri.toString();
			values.put("source_url", largeImageUrl);
		}

		String sourceName = item.sourceName;
		if (sourceName != null) {
			values.put("source_name", sourceName);
		}

		String categoryName = item.publisher;
		if (categoryName != null) {
			values.put("category_name", categoryName);
		}

		String publisherId = item.category;
		if (publisherId != null) {
			values.put("category_id", publisherId);
		}

		// The type checks are ordered, so an item that matches several of these classes gets only
		// the columns of the first matching branch.
		if (item instanceof DualImageItem) {
			DualImageItem dualItem = (DualImageItem) item;
			values.put("secondary_img_url", dualItem.secondaryImageUri.toString());
			values.put("tertiary_img_url", dualItem.tertiaryImageUri.toString());
		} else if (item instanceof GalleryItem) {
			GalleryItem galleryItem = (GalleryItem) item;
			for (Uri url : galleryItem.sources) {
				ContentValues thumbnailValues = thumbnailValues(streamInfo, galleryItem.feedInfo.articleId, url);
				thumbnails.add(thumbnailValues);
			}

			// Each source detail becomes a full image row in which uri goes to image_url and
			// thumbUri to video_url; previewUri is converted without a check and must be set.
			for (GalleryItem.SourceDetail entry : galleryItem.sourceDetails) {
				String articleId = galleryItem.feedInfo.articleId;
				ContentValues imageValues = new ContentValues();
				imageValues.put("article_id", articleId);
				imageValues.put("stream_id", streamInfo.streamId);
				Uri imageUri = entry.uri;
				if (imageUri != null) {
					imageValues.put("image_url", imageUri.toString());
				}
				Uri videoUri = entry.thumbUri;
				if (videoUri != null) {
					imageValues.put("video_url", videoUri.toString());
				}
				imageValues.put("thumbnail_url", entry.previewUri.toString());
				imageValues.put("description", entry.title);
				imageValues.put("width", entry.width);
				imageValues.put("height", entry.height);
				thumbnails.add(imageValues);
			}
		} else if (item instanceof MediaItem) {
			MediaItem mediaItem = (MediaItem) item;
			values.put("video_view_count", mediaItem.viewCount);
			values.put("video_upload_timestamp", mediaItem.uploadTimestamp);
			values.put("video_duration", mediaItem.duration);
			values.put("video_width", mediaItem.width);
			values.put("video_height", mediaItem.height);
			values.put("video_auto_play_flag", mediaItem.autoPlayFlag);
			if (mediaItem.logoUri != null) {
				values.put("logo_url", mediaItem.logoUri.toString());
			}

			values.put("video_card_style", mediaItem.cardStyle);
			for (Uri uri : mediaItem.thumbnailUris) {
				ContentValues videoThumbnail = thumbnailValues(streamInfo, mediaItem.feedInfo.articleId, uri);
				thumbnails.add(videoThumbnail);
			}
		} else if (item instanceof LogoItem) {
			LogoItem logoItem = (LogoItem) item;
			if (logoItem.logoUri != null) {
				values.put("logo_url", logoItem.logoUri.toString());
			}
		}

		if (item.sourceUri != null) {
			values.put("share_url", item.sourceUri.toString());
		}

		String moreId = item.feedInfo.moreId;
		if (moreId != null) {
			values.put("more_id", moreId);
		}

		String hotTopicId = item.feedInfo.hotTopicId;
		if (hotTopicId != null) {
			values.put("hot_topic_id", hotTopicId);
		}

		String category = item.feedInfo.category;
		if (category != null) {
			values.put("category", category);
		}

		String recommendType = item.feedInfo.recommendType;
		if (recommendType != null) {
			values.put("recommend_type", recommendType);
		}

		String infraFeedback = item.feedInfo.infraFeedback;
		if (infraFeedback != null) {
			values.put("infra_feedback", infraFeedback);
		}

		String relatedOriginalNewsEntryId = item.feedInfo.relatedOriginalNewsEntryId;
		if (relatedOriginalNewsEntryId != null) {
			values.put("related_original_news_entry_id", relatedOriginalNewsEntryId);
		}

		if (mediaId != null) {
			values.put("secondary_id", mediaId);
		}

		// The reason map is written when either list is present, and ReasonMapCodec receives both,
		// one of which may be null.
		if (item.images != null || item.videos != null) {
			String serializedReasons = ReasonMapCodec.toFeedbackJson(item.images, item.videos).toString();
			values.put("feedback_reason_map", serializedReasons);
		}

		CardInfo cardInfo = item.cardInfo;
		if (cardInfo != null) {
			values.put("publisher_id", cardInfo.id);
			values.put("publisher_name", cardInfo.name);
			values.put("publisher_logo", cardInfo.logoUrl);
			if (cardInfo.description != null) {
				values.put("publisher_description", cardInfo.description);
			}

			if (cardInfo.reason != null) {
				values.put("publisher_reason", cardInfo.reason);
			}

			values.put("publisher_last_update_time", cardInfo.lastUpdateTime);
			values.put("publisher_subscribers", cardInfo.subscriberCount);
			values.put("publisher_posts", cardInfo.postCount);
			String publisherFeedback = cardInfo.extras.infraFeedback;
			if (publisherFeedback != null) {
				values.put("publisher_infra_feedback", publisherFeedback);
			}
		}

		values.put("publisher_detail_logo", "");
		values.put("publish_time", item.lastUpdated);
		values.put("reports", item.position);
		return values;
	}

	/**
	 * Minimal image row with only article, stream and thumbnail, leaving image_url and video_url
	 * unset so VIDEO_SELECTION matches it.
	 */
	public static ContentValues thumbnailValues(ItemContext itemInfo, String feedId, Uri thumbnailUri) {
		ContentValues values = new ContentValues();
		values.put("article_id", feedId);
		values.put("stream_id", itemInfo.streamId);
		values.put("thumbnail_url", thumbnailUri.toString());
		return values;
	}

	@Override
	public void waitForLoad() {
		// Blocks only while the load is running and items are already pending; with nothing
		// pending it returns at once, even before the load ends.
		if (items == null && !pendingItems.isEmpty()) {
			AsyncLoadSaveTask.LoadTask job = loader.loadTask;
			if (job == null) {
				// throw null raises a NullPointerException when the load task object is absent.
				throw null;
			}

			try {
				// An interrupt ends the wait silently, so items may still be null on return.
				job.doneLatch.await();
			} catch (InterruptedException ignored) {
			}
		}
	}

	@Override
	public boolean addAll(int paramInt, Collection<? extends AbstractRequest> collection) {
		// Edits go straight to activeItems, without notifying listeners or saving.
		return activeItems().addAll(paramInt, collection);
	}

	@Override
	public boolean addAll(Collection<? extends AbstractRequest> collection) {
		return activeItems().addAll(collection);
	}

	@Override
	public void postToUi(Runnable runnable) {
		MainThread.init();
		this.uiHandler.enqueue(runnable);
	}

	@Override
	public void replaceAll(Collection<? extends AbstractRequest> collection) {
		// Listeners receive only the items that disappear: replacing a, b, c with b, d reports a
		// and c, and newly added items are not reported.
		List<AbstractRequest> oldItems = new ArrayList<>(this.activeItems());
		oldItems.removeAll(collection);
		activeItems().clear();
		activeItems().addAll(collection);
		this.notifyListeners(oldItems);
	}

	@Override
	public List<AbstractRequest> getRange(int start, int end) {
		// With start equal to end the result is an empty view. Indexes outside the active list
		// throw from subList, and the returned view reflects later edits to that list.
		if (start > end) {
			return Collections.emptyList();
		} else {
			return Collections.unmodifiableList(activeItems().subList(start, end));
		}
	}

	@Override
	public List<AbstractRequest> getItems() {
		// The view is bound to whichever list is active at call time, so a view taken before the
		// load stays on pendingItems, which onLoaded clears.
		return Collections.unmodifiableList(activeItems());
	}

	/**
	 * Nothing is saved before the load completes; onLoaded calls this again if items arrived
	 * in the meantime.
	 */
	@Override
	public void persist() {
		if (!(this.items == null)) {
			ArrayList<AbstractRequest> itemsList = new ArrayList<>(this.activeItems());
			this.loader.queueSave(itemsList);
		}
	}

	/**
	 * Searches the non-playlist items and the tracks of every playlist, but not the playlists
	 * themselves, and returns the first NewsFeedItem whose article id equals id, or null. The
	 * non-playlist items come first, so a match among them wins over a track with the same id.
	 */
	public final NewsFeedItem findById(String id, List<AbstractRequest> items) {
		// holder.primary is handed to addEmbeddedItems, which casts to Playlist2, so it must hold
		// the items this predicate accepts.
		DualListHolder<AbstractRequest> holder = AppUtils.partition(items, source -> {
			return source instanceof Playlist2;
		});
		ArrayList<AbstractRequest> finalItems = new ArrayList<>(holder.secondary);
		for (AbstractRequest track : holder.primary) {
			addEmbeddedItems(finalItems, track);
		}
		List<NewsFeedItem> list = AppUtils.mapNotNull(finalItems, source -> {
			return source instanceof NewsFeedItem ? (NewsFeedItem) source : null;
		});
		Iterator<NewsFeedItem> targetIterator = list.iterator();

		NewsFeedItem target;
		do {
			if (!targetIterator.hasNext()) {
				return null;
			}

			target = targetIterator.next();
		} while (!matchesId(id, target));

		return target;
	}

	// Items added before the stored ones are loaded go to the pending list
	public final List<AbstractRequest> activeItems() {
		return this.items == null ? this.pendingItems : this.items;
	}

	@Override
	public boolean isEmpty() {
		return this.activeItems().isEmpty();
	}

	public final void notifyListeners(List<AbstractRequest> changes) {
		// Iterates over a copy, so a listener may add or remove listeners during its callback
		// without a ConcurrentModificationException.
		Iterator<Listener> listenerIterator = (new HashSet<>(this.listeners)).iterator();

		while (listenerIterator.hasNext()) {
			Listener listener = listenerIterator.next();
			listener.onItemsChanged(changes);
		}

	}

	public boolean removeItem(AbstractRequest item) {
		// Removes only the first equal occurrence and notifies listeners only when something was
		// removed.
		boolean removed = this.activeItems().remove(item);
		if (removed) {
			this.notifyListeners(Collections.singletonList(item));
		}

		return removed;
	}

	@Override
	public int size() {
		List<AbstractRequest> items = activeItems();
		return items.size();
	}

	public interface Listener {
		void onItemsChanged(List<AbstractRequest> changes);
	}

	public class LoadTask extends AsyncLoadSaveTask {

		private LoadTask() {
		}

		@Override
		public Object loadData() throws IOException {
			Context context = StreamItemStore.this.context;
			ItemContext streamInfo = StreamItemStore.this.streamInfo;
			String[] streamArgs = StreamItemStore.this.streamArgs;
			ArrayList<AbstractRequest> loadedItems = new ArrayList<>();
			Cursor cursor = context.getContentResolver()
				.query(NewsfeedContract.FeedTable.FEED_URI, StreamItemStore.ARTICLE_COLUMNS, "stream_id=?", streamArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						AbstractRequest item = StreamItemStore.readItem(context, streamInfo, cursor);
						if (item != null) {
							loadedItems.add(item);
						}
					} while (cursor.moveToNext());
				}

				cursor.close();
			}

			return loadedItems;
		}

		@Override
		public void saveData(Object paramObject) throws IOException {
			List<AbstractRequest> readItems = (List<AbstractRequest>) paramObject;
			if (readItems != null) {
				Context context = StreamItemStore.this.context;
				ItemContext streamInfo = StreamItemStore.this.streamInfo;
				String[] streamArgs = StreamItemStore.this.streamArgs;
				// The passed snapshot is written, not the current list, which may change while
				// saving.
				List<AbstractRequest> activeItems = readItems;
				ArrayList<ContentValues> contentValues = new ArrayList<>(activeItems.size());
				ArrayList<ContentValues> thumbnails = new ArrayList<>();
				// Items whose type is insta_clip are left out and never written to either table.
				List<AbstractRequest> items = AppUtils.filterList(activeItems, StreamItemStore::isNotClip);

				for (AbstractRequest item : items) {
					// A Playlist2 becomes one header row plus one row per track, with each track
					// linked back through secondary_id set to playlist.id; items of any other kind
					// produce no rows.
					if (item instanceof NewsFeedItem) {
						ContentValues itemValues = toContentValues(streamInfo, (NewsFeedItem) item, null, thumbnails);
						contentValues.add(itemValues);
					} else if (item instanceof Playlist2) {
						Playlist2 playlist = (Playlist2) item;
						ArrayList<ContentValues> subValues = new ArrayList<>(playlist.tracks.size() + 1);
						ContentValues playlistValues = new ContentValues();
						playlistValues.put("title", playlist.appId);
						playlistValues.put("article_id", playlist.id);
						playlistValues.put("secondary_id", playlist.title);
						playlistValues.put("type", playlist.sessionId);
						playlistValues.put("stream_id", streamInfo.streamId);
						playlistValues.put("more_id", playlist.subtitle);
						playlistValues.put("request_id", playlist.source.requestId);
						if (playlist.imageUri != null) {
							playlistValues.put("logo_url", playlist.imageUri.toString());
						}

						playlistValues.put("publisher_detail_logo", "");
						subValues.add(playlistValues);
						Iterator<NewsFeedItem> trackIterator = playlist.tracks.iterator();

						while (trackIterator.hasNext()) {
							NewsFeedItem track = trackIterator.next();
							ContentValues trackValues = StreamItemStore.toContentValues(streamInfo, track, playlist.id, thumbnails);
							subValues.add(trackValues);
						}

						contentValues.addAll(subValues);
					}
				}

				ContentValues[] args;
				// The stream's feed rows are deleted and reinserted only when there is something
				// to write; an empty row list leaves the stored rows as they are. Delete and
				// insert are two separate provider calls.
				if (!contentValues.isEmpty()) {
					context.getContentResolver().delete(NewsfeedContract.FeedTable.FEED_URI, "stream_id=?", streamArgs);
					args = new ContentValues[contentValues.size()];
					context.getContentResolver().bulkInsert(NewsfeedContract.FeedTable.FEED_URI, contentValues.toArray(args));
				}

				// The images table is replaced on its own, so when no image rows are produced, the
				// old image rows of this stream remain.
				if (!thumbnails.isEmpty()) {
					context.getContentResolver().delete(NewsfeedContract.ImagesTable.IMAGES_URI, "stream_id=?", streamArgs);
					args = new ContentValues[thumbnails.size()];
					context.getContentResolver().bulkInsert(NewsfeedContract.ImagesTable.IMAGES_URI, thumbnails.toArray(args));
				}
			}
		}

		@Override
		public void onLoaded(Object items) {
			List<AbstractRequest> fetched = (List<AbstractRequest>) items;
			StreamItemStore.this.items = fetched;
			if (StreamItemStore.this.items == null) {
				StreamItemStore.this.items = new ArrayList<>();
			}
			boolean needPersist = !StreamItemStore.this.pendingItems.isEmpty();
			List<AbstractRequest> mainItems = StreamItemStore.this.items;
			List<AbstractRequest> pending = StreamItemStore.this.pendingItems;
			mainItems.addAll(pending);
			StreamItemStore.this.pendingItems.clear();
			StreamItemStore.this.uiHandler.flush();
			if (needPersist) {
				StreamItemStore.this.persist();
			}

		}
	}
}
