/*
 * Keeps the articles of one topic stream as a list of MediaFile objects backed by
 * ArticleContentProvider rows whose stream_id matches the stream's id. The cache builds the list
 * from a provider query the first time it is read, and a background task started in the
 * constructor does that first read. Every list operation then reads and changes that one in-memory
 * list, until persist rewrites the stream's rows from it. The file also holds the audio playback
 * pieces: PlaybackTracker times each item and posts a duration event chosen by PlaybackSource, and
 * PlayRequest fills the shared MediaLibrary and drives the media browser that ConnectionCallback
 * and ControllerCallback follow.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.opera.android.browser.Browser;
import com.opera.android.browser.TabMediaPlayDurationEvent;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.media.MediaDownloadStats$PlayDurationEvent;
import com.opera.android.mediaplayer.audio.AudioPlayerService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ArticleCollection implements MutableItemList<MediaFile> {
	
	public final Context context; 
	/**
	 * Notified by replaceAll with the items that dropped out; a copy of this set is iterated, so a
	 * listener may add or remove listeners during the callback.
	 */
	public final Set<Listener> listeners = new HashSet<>();
	public final LazyValue<List<MediaFile>> cache;
	public final TopicFeedKey stream;
	public final String selection;
	public final String[] selectionArgs;

	/**
	 * Column order here fixes the cursor indexes read in the cache: 0 _id, 1 annotations, 2
	 * summary, 3 feed_url, 4 image_url, 5 title, 6 url, 7 date, 8 article_id, 9 aggregator_id, 10
	 * admarvel_distributor_id, 11 publisher_id, 12 content_source_id, 13 category_code; reordering
	 * it without changing those reads mixes up fields.
	 */
	public static final String[] PROJECTION = new String[] { "_id", "annotations", "summary", "feed_url", "image_url",
	"title", "url", "date", "article_id", "aggregator_id", "admarvel_distributor_id", "publisher_id",
	"content_source_id", "category_code" };
	/**
	 * Holds runnables queued by postToUi; the constructor's load task flushes it after the cached
	 * list has been built.
	 */
	public final MainHandler dispatcher = new MainHandler();
	
	public interface Listener {
		void onRemoved(List<MediaFile> removedArticles);
	}

	public ArticleCollection(Context context, final TopicFeedKey stream) {
		
		// Reads this stream's rows once, on the first cache.get(); it uses the selection fields,
		// so they must be assigned before the load task below starts.
		cache = new LazyValue<List<MediaFile>> () {
			
			@Override
			public List<MediaFile> compute() {
				List<MediaFile> files = new ArrayList();
		        // A null cursor or one with no rows leaves the result as an empty list.
		        Cursor c = context.getContentResolver().query(ArticleContentProvider.CONTENT_URI, PROJECTION, selection, selectionArgs , null);
		        if(c != null) {
		        	if (c.moveToFirst()) {
			        	do{
			        		// The annotations column holds the Arrays.toString form written by
			        		// persist, so brackets are stripped and the text split on ", ":
			        		// "[news, sport]" becomes {"news", "sport"}, while an empty array
			        		// stored as "[]" comes back as one empty string. The last argument
			        		// groups the source ids and reads category_code (13) a second time.
			        		files.add(new MediaFile(
			                      c.getString(5), // title
			                      c.getString(2), // summary
			                      Uri.parse(c.getString(4)), // image_url
			                      c.getString(1).replace("[", "").replace("]", "").split(", "), // annotations
			                      Uri.parse(c.getString(6)), // url
			                      NotificationHelper.buildReaderArticleUri(c.getString(0)),
			                      Uri.parse(c.getString(3)), // feed_url
			                      null,
			                      c.getString(0), // _id
			                      new Date(c.getLong(7)), // date
			                      c.getString(13), // category_code
			                      new MediaProvider(c.getString(8), c.getString(9), c.getString(13), c.getString(11), c.getInt(12), c.getString(10))));
			        	} while (c.moveToNext());
		        	}
		        	c.close();
		        }
		        return files;
			}
			
		};
		
		this.context = context;
		this.stream = stream;
		// The query, the delete in persist and the stream_id value persist writes all use this
		// same stream id, so a reload reads back the rows the last persist wrote.
		this.selection = "stream_id=?";
		this.selectionArgs = new String[] {stream.id};
		
		// Fills the cache off the main thread; onPostExecute then flushes the dispatcher queue
		// that postToUi feeds.
		TaskRunner3.execute(new AsyncTask<Void, Object, List<MediaFile>> () {
			@Override
			public List<MediaFile> doInBackground(Void... params) {
				return cache.get();
			}
			
			@Override
			public void onPostExecute(List<MediaFile> files) {
				dispatcher.flush();
			}
		}, new Void[0]);

	}
	
	
	/**
	 * Nothing to wait for here: every accessor goes through cache.get(), which builds the list on
	 * first use.
	 */
	@Override
	public void waitForLoad() {
	}

	/**
	 * Rewrites this stream's rows from the in-memory list: each item becomes one ContentValues row
	 * tagged with the stream id, then the stream's old rows are deleted and the new set
	 * bulk-inserted. Deleting first means the provider holds only the current items, not old and
	 * new together; an empty list clears the stream.
	 */
	@Override
	public void persist() {

		List<ContentValues> items = new ArrayList(getItems().size());
        for (int i = 0; i < getItems().size(); i++) {
            ContentValues value = new ContentValues();
            MediaFile article = getItems().get(i);
            value.put("_id", article.sourceId);
            // Stored as Arrays.toString text, e.g. "[news, sport]", which the cache's loader
            // splits back apart.
            value.put("annotations", Arrays.toString(article.genres));
            value.put("date", Long.valueOf(article.releaseDate.getTime()));
            value.put("image_url", article.artworkUri.toString());
            value.put("url", article.streamUri.toString());
            value.put("feed_url", article.shareUri.toString());
            value.put("summary", article.title);
            value.put("title", article.mediaId);
            value.put("article_id", article.source.articleId);
            value.put("aggregator_id", article.source.aggregatorId);
            value.put("category_code", article.source.categoryCode);
            value.put("publisher_id", article.source.publisherId);
            value.put("content_source_id", Integer.valueOf(article.source.contentSourceId));
            value.put("admarvel_distributor_id", article.source.distributorId);
            value.put("stream_id", this.stream.id);
            items.add(value);
        }

        ContentResolver r = this.context.getContentResolver();
        r.delete(ArticleContentProvider.CONTENT_URI, this.selection, this.selectionArgs);
		r.bulkInsert(ArticleContentProvider.CONTENT_URI, items.toArray(new ContentValues[items.size()]));
		
	}

	/**
	 * Changes only the cached list; nothing reaches the provider until persist.
	 */
	@Override
	public boolean addAll(int index, Collection<? extends MediaFile> collection) {
		return getItems().addAll(index, collection);
	}
	
	@Override
	public boolean addAll(Collection<? extends MediaFile> collection) {
		return getItems().addAll(collection);
	}
	

	/**
	 * Queues the runnable on the dispatcher after MainThread.init(); the constructor's load task
	 * flushes that queue.
	 */
	@Override
	public void postToUi(Runnable runnable) {
		MainThread.init();
		dispatcher.enqueue(runnable);
	}
	
	/**
	 * Works out which old items are absent from the new collection (by equals) before overwriting
	 * the list, then hands that list to each listener. Example: old [A, B, C] and new [B, D] leave
	 * [B, D] and listeners receive [A, C]. Listeners are called even when nothing was removed,
	 * with an empty list.
	 */
	@Override
	public void replaceAll(Collection<? extends MediaFile> items) {

		List<MediaFile> oldItems = new ArrayList(getItems());
        oldItems.removeAll(items);
        getItems().clear();
        getItems().addAll(items);
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).onRemoved(oldItems);
        }
	}
	

	/**
	 * Returns a read-only view over a subList of the cached list, not a copy; start and end follow
	 * List.subList, so bad bounds throw IndexOutOfBoundsException.
	 */
	@Override
	public List<MediaFile> getRange(int start, int end) {
		return Collections.unmodifiableList(getItems().subList(start, end));
	}

	/**
	 * Read-only view of the whole cached list; changes made through getItems() show through it.
	 */
	public List<MediaFile> getUnmodifiableList() {
		return Collections.unmodifiableList(cache.get());
	}
	
	/**
	 * The live cached list; callers that change it change what persist writes.
	 */
	public final List<MediaFile> getItems() {
		return cache.get();
	}

	@Override
	public boolean isEmpty() {
		return getItems().isEmpty();
	}

	@Override
	public int size() {
		return getItems().size();
	}


	public interface Marker {
	}

	/**
	 * Measures how long one item plays and, when playback stops, posts the elapsed time as an
	 * event whose class depends on source. startTime matters only while playing is true.
	 */
	public static class PlaybackTracker {
		public ContentTypes.ContentType eventType;

		public Browser.RenderProfile browserEvent;

		public long startTime;

		public final MediaRequest metadata;

		public final PlaybackSource source;

		public boolean playing;

		public final DownloadItem item;

		/**
		 * For playback by URL: the media request carries url, the optional cover and muid as page
		 * URL, and the content type is fixed to AUDIO.
		 */
		public PlaybackTracker(DownloadItem item2, String url, String coverUrl, String muid, PlaybackSource playbackSource) {
			this.playing = false;
			this.browserEvent = null;
			this.item = item2;
			this.source = playbackSource;
			MediaRequest metadata2 = new MediaRequest(null, url);
			if (coverUrl != null) {
				metadata2.coverUrl = coverUrl;
			}
			metadata2.pageUrl = muid;
			this.metadata = metadata2;
			this.eventType = ContentTypes.ContentType.AUDIO;
		}

		/**
		 * For playback of a download item: the page URL comes from the item's referer when there
		 * is one, and eventType stays null so setPlaying takes the type from the metadata when
		 * playback stops.
		 */
		public PlaybackTracker(DownloadItem item2, PlaybackSource playbackSource) {
			this.playing = false;
			this.browserEvent = null;
			this.item = item2;
			this.source = playbackSource;
			MediaRequest metadata2 = new MediaRequest(item2, null);
			String actionUrl = item2.getReferer();
			if (actionUrl != null) {
				metadata2.pageUrl = actionUrl;
			}
			this.metadata = metadata2;
			this.eventType = null;
		}

		/**
		 * Acts only when the playing state changes, so repeated calls with the same value post
		 * nothing. Starting records SystemClock.uptimeMillis(); stopping posts the difference,
		 * e.g. started at 10,000 and stopped at 13,500 gives a 3,500 ms event. ControllerCallback
		 * calls this on playback state changes.
		 */
		public static void setPlaying(PlaybackTracker playbackTracker, boolean nowPlaying) {
			if (playbackTracker.playing != nowPlaying) {
				playbackTracker.playing = nowPlaying;
				long uptimeMillis = SystemClock.uptimeMillis();
				if (nowPlaying) {
					playbackTracker.startTime = uptimeMillis;
					return;
				}
				long durationMs = uptimeMillis - playbackTracker.startTime;
				ContentTypes.ContentType type = playbackTracker.eventType;
				if (type == null) {
					type = playbackTracker.metadata.getContentType();
				}
				// Each source posts its own event class; DownloadConfirmation passes the item's
				// backend and MediaDownload the browserEvent field.
				switch (playbackTracker.source) {
				case DownloadManager /*0*/:
					EventBus.post(new DownloadManager.PlayTimeReporter.DurationEvent(type, durationMs));
					return;
				case DownloadConfirmation /*1*/:
					EventBus.post(new TabMediaPlayDurationEvent(playbackTracker.item.backend, type, durationMs));
					return;
				case MediaDownload /*2*/:
					EventBus.post(new MediaDownloadStats$PlayDurationEvent(playbackTracker.browserEvent, type, durationMs));
					return;
				default:
					return;
				}
			}
		}
	}

	public interface Hook {
	}

	public enum PlaybackSource {
		DownloadManager, DownloadConfirmation, MediaDownload;
		private PlaybackSource() {
		}
	}

	/**
	 * Runnable that starts audio playback for one tracker once requested is set: it may first wait
	 * for an unfinished playlist download, then fills MediaLibrary and connects or commands the
	 * media browser held by session.
	 */
	public static class PlayRequest implements Runnable {
		public final MediaPlayerHolder session;
		public final PlaybackTracker tracker;
		public boolean requested;

		public PlayRequest(MediaPlayerHolder session, PlaybackTracker tracker, ConnectionCallback holderCallback) {
			this.session = session;
			this.tracker = tracker;
		}

		/**
		 * EventBus handler registered while run waits for a playlist download; when that same
		 * download object leaves IN_PROGRESS it unregisters and runs again, and because run set
		 * requested before registering, the retry goes on to the completed or failed branch.
		 */
		@RuntimeMethodAnnotation
		public void onDownloadStatus(DownloadStatusEvent event) {
			if (event.download == this.tracker.item && event.status != DownloadItem.DownloadState.IN_PROGRESS) {
				EventBus.unregisterQuietly(this);
				run();
			}
		}

		@Override
		public void run() {
			// The flag is cleared before any work, so one request runs once; it is set again only
			// when the download wait below begins.
			if (!this.requested) {
				return;
			}
			this.requested = false;
			// NONE content can't be played, so the session is closed.
			if (tracker.metadata.getContentType() == ContentTypes.ContentType.NONE) {
				session.close();
				return;
			}
			// A playlist whose download isn't finished is waited for if it is in progress or
			// queued; if it failed or is neither, the session closes.
			if (tracker.metadata.getContentType() == ContentTypes.ContentType.AUDIO_PLAYLIST && !tracker.item.isCompleted()) {
				DownloadItem item = tracker.item;
				if (item.state != DownloadItem.DownloadState.FAILED && (item.isInProgress() || AppContext.getDownloadManager().isQueued(item))) {
					if (!this.requested) {
						this.requested = true;
						EventBus.register(this);
						// Clears a user pause and starts the download if it isn't running, since
						// the wait ends only on a status event for this download.
						if (this.tracker.item.isPaused()) {
							this.tracker.item.pausedByUser = false;
							this.tracker.item.setPausedByUser(false);
						}
						if (!this.tracker.item.isInProgress()) {
							this.tracker.item.pausedByUser = false;
							this.tracker.item.start();
						}
					}
					return;
				}
				session.close();
				return;
			}

			// The shared MediaLibrary holds one request at a time: its queue, entries and trackers
			// are emptied before this request's items are added.
			MediaLibrary library = MediaLibrary.getInstance();
			library.queue.clear();
			library.entries.clear();
			library.trackers.clear();
			if (tracker.metadata.getContentType() == ContentTypes.ContentType.AUDIO_PLAYLIST) {
				try {
					// addPlaylist returns how many entries it added; zero only hides the loading
					// indicator, and an IOException closes the session.
					if (library.addPlaylist(tracker) == 0) {
						session.hideLoading();
						return;
					}
				} catch (IOException e) {
					session.close();
					return;
				}
			} else {
				String title = tracker.item.getTitle();
				// Each single item gets a fresh id from the static counter, e.g. nextId 41 becomes
				// 42 and the id "42"; the same id keys entries and trackers so ControllerCallback
				// can find this tracker from the playing metadata.
				String mediaId = String.valueOf(MediaLibrary.nextId += 1L);
				MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
				builder.putString("android.media.metadata.MEDIA_ID", mediaId);
				builder.putString("android.media.metadata.TITLE", title);
				MediaMetadataCompat metadata = builder.build();
				library.queue.add(metadata);
				library.entries.put(mediaId, new QueueEntry(mediaId, metadata));
				library.trackers.put(mediaId, tracker);
			}
			// With a connected browser, PLAY_ALL is sent directly; with none, a browser for
			// AudioPlayerService is created and connected, and ConnectionCallback.onConnected
			// sends PLAY_ALL. A browser that exists but isn't connected gets no command here.
			if (session.browser != null) {
				if (session.browser.isConnected()) {
					session.controller.getTransportControls().sendCustomAction("PLAY_ALL", null);
				}
			} else {
				session.browser = new MediaBrowserCompat(session.context, new ComponentName(session.context, AudioPlayerService.class), session.connectionCallback, null);
				session.browser.connect();
			}
		}
	}
}
