/*
 * Binds a track row that shows artist, duration, position and title, and keeps its download and
 * share buttons in step with the download store. On bind it reads the current download state,
 * starts a file watch if the track is already downloaded, and registers a DownloadEventListener on
 * the event bus that is filtered by track id. onUnbound undoes both, and binding again without
 * unbinding throws. Clicks branch on the button state to start, restart, pause or open the
 * download, asking for storage permission first when the state is NotStarted or Pending.
 * refreshFromEvent is the common path that rereads the store and redraws both buttons.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.downloads.DownloadAddedEvent;
import com.opera.android.downloads.DownloadConfirmedEvent;
import com.opera.android.downloads.DownloadEvent;
import com.opera.android.downloads.DownloadPauseReasonChangedEvent;
import com.opera.android.downloads.DownloadQueuedEvent;
import com.opera.android.downloads.DownloadRemovedEvent;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.MediaDownloadControlButton;
import com.opera.android.freemusic.statistics.FreeMusicPlaybackEvent;
import com.opera.mini.pro.R;

import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FreeMusicTrackViewHolder extends ViewHolderBase {

	/**
	 * Shared by all holders and read from resources by the first constructor call; -1 means it has
	 * not been read yet.
	 */
	public static int thumbnailSize = -1;

	public final DownloadManagerWrapper downloadStore;
	public final ConnectivityMonitor connectivity;
	public final PermissionManager permissionRequester;
	public final DispatcherProvider schedulers;

	public final TextView artistWithSongDuration;
	public final TextView positionWithTitle;
	public final AsyncCircleImageView artistThumbnail;
	public final MediaDownloadControlButton downloadButton;
	public final StylingImageView fileSharingButton;

	/**
	 * The file watch started by observeFileAvailability; it is disposed before a new watch starts,
	 * on removal and on unbind.
	 */
	public Disposable pendingSubscription;
	public DownloadEventListener eventListener;

	public class DownloadEventListener {
		public final String trackId;

		public DownloadEventListener(String trackId) {
			this.trackId = trackId;
		}

		@RuntimeMethodAnnotation
		public void onDownloadEvent(DownloadEvent event) {
			// Events for other tracks are ignored; progress events only redraw the button, while
			// lifecycle events reread the whole state from the store.
			if (trackId.equals(event.download.freeMusicSongId)) {
				if (event instanceof DownloadProgressEvent) {
					DownloadItem downloadItem = event.download;
					// A Pending button moves to the state derived from the download as soon as
					// progress arrives, and no progress is drawn over a Downloaded button.
					if (downloadButton.state == MediaDownloadControlButton.State.Pending) {
						updateButtonState(MediaDownloadControlButton.State.fromDownload(downloadItem), true);
					}

					if (downloadButton.state != MediaDownloadControlButton.State.Downloaded) {
						updateProgress(downloadItem);
					}
				} else if (event instanceof DownloadAddedEvent
						|| event instanceof DownloadQueuedEvent
						|| event instanceof DownloadConfirmedEvent
						|| event instanceof DownloadPauseReasonChangedEvent) {
					refreshState(FreeMusicTrackViewHolder.this, true);
				} else if (event instanceof DownloadStatusEvent) {
					onDownloadStatus(FreeMusicTrackViewHolder.this, event.download,
							((DownloadStatusEvent) event).status);
				} else if (event instanceof DownloadRemovedEvent) {
					onDownloadRemoved(FreeMusicTrackViewHolder.this);
				}
			}
		}
	}

	public FreeMusicTrackViewHolder(View itemView,
									DispatcherProvider schedulers,
									DownloadManagerWrapper downloadStore,
									ConnectivityMonitor connectivity,
									PermissionManager permissionRequester) {
		super(itemView);
		artistWithSongDuration = itemView.findViewById(R.id.artist_with_song_duration);
		positionWithTitle = itemView.findViewById(R.id.position_with_title);
		artistThumbnail = itemView.findViewById(R.id.artist_thumbnail);
		if (thumbnailSize == -1) {
			thumbnailSize = itemView.getContext().getResources()
					.getDimensionPixelSize(R.dimen.free_music_artist_thumbnail_size);
		}

		downloadButton = itemView.findViewById(R.id.download_button);
		fileSharingButton = itemView.findViewById(R.id.file_sharing_button);

		((StylingImageView) downloadButton.findViewById(R.id.completed)).setImageResource(
				R.string.glyph_media_download_completed_free_music);

		this.schedulers = schedulers;
		this.downloadStore = downloadStore;
		this.connectivity = connectivity;
		this.permissionRequester = permissionRequester;

		// All six listed states are enabled, so the button reacts to clicks in each of them.
		downloadButton.setEnabledStates(EnumSet.of(
				MediaDownloadControlButton.State.NotStarted, MediaDownloadControlButton.State.Paused,
				MediaDownloadControlButton.State.Pending, MediaDownloadControlButton.State.Downloading,
				MediaDownloadControlButton.State.Downloaded, MediaDownloadControlButton.State.Failed));
		downloadButton.setOnClickListener(this::onDownloadClick);
		fileSharingButton.setOnClickListener(this::onShareClick);
		itemView.setOnClickListener(this::onItemClick);
	}

	@Override
	public void onItemBound(ListItem2 musicItem) {
		TrackListItem item = (TrackListItem) musicItem;
		// Duration is shown as minutes and zero-padded seconds joined to the artist by a bullet:
		// 245 seconds gives 4:05.
		String artistWithSongLength = String.format(Locale.US, "%s %s %s", item.track.artist, "\u2022",
				String.format(Locale.getDefault(), "%d:%02d",
						TimeUnit.SECONDS.toMinutes(item.track.durationSeconds),
						item.track.durationSeconds % 60));
		artistWithSongDuration.setText(artistWithSongLength);
		positionWithTitle.setText(String.format(Locale.US, "%d. %s", item.track.position, item.track.title));
		artistThumbnail.loadWithSize(item.track.thumbnailUrl, thumbnailSize, thumbnailSize, 0);

		String itemDownloadId = item.track.id;
		// The button is redrawn before the store lookup below, so the isDownloaded check sees the
		// state that was just set.
		refreshFromEvent(false);
		DownloadItem trackMetadata = downloadStore.findDownload(itemDownloadId);
		if (trackMetadata != null) {
			if (isDownloaded(downloadButton.state)) {
				observeFileAvailability(trackMetadata);
			}
		}

		// A holder keeps one bus listener at a time, so onUnbound must clear it before the next
		// bind.
		if (eventListener != null) {
			throw new IllegalStateException("Trying to register a second event listener.");
		}
		eventListener = new DownloadEventListener(itemDownloadId);
		EventBus.register(eventListener);
	}

	@Override
	public void onUnbound() {
		disposePending();
		if (eventListener != null) {
			EventBus.unregisterQuietly(eventListener);
			eventListener = null;
		}
		downloadButton.cancelAnimation();
	}

	/**
	 * Watches the downloaded file on the io scheduler and, when the watch completes, posts
	 * refreshFromEvent to the view's thread so that a change to the file redraws the buttons. The
	 * observer is kept so that it can be disposed later.
	 */
	public final void observeFileAvailability(DownloadItem item) {
		String downloadFile = item.location.getPath(itemView.getContext());
		// Drops any earlier watch first, so that at most one watch per holder is live.
		disposePending();
		Completable fileWatch = new SubscribeOperator(emitter -> AppUtils2.watchFileChanges(downloadFile, emitter))
				.subscribeOn(schedulers.io())
				.observeOn(schedulers.unconfined());
		CompletableAction onComplete = () -> itemView.post(() -> refreshFromEvent(true));
		ObjectHelper.requireNonNull(onComplete, "onComplete is null");
		CallbackObserver observer = new CallbackObserver(onComplete);
		fileWatch.subscribe(observer);
		pendingSubscription = observer;
	}

	/**
	 * Acts on the button's current state. NotStarted asks for storage permission and then starts a
	 * download. Paused and Failed restart through the queue. Pending asks for permission and then
	 * resumes if possible. Downloading pauses. Downloaded opens the file and posts a playback
	 * event.
	 */
	public final void onItemClick(View v) {
		ListItem2 oi = this.item;
		AppUtils2.requireNonNull(oi);
		TrackInfo2 track = ((TrackListItem) oi).track;
		switch (downloadButton.state) {
			case NotStarted:
				permissionRequester.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
						new StoragePermissionDownloadCallback(this, track),
						R.string.missing_storage_permission);
				break;
			case Paused:
			case Failed:
				DownloadItem ds = downloadStore.findDownload(track.id);
				if (ds != null) {
					downloadStore.manager.downloadQueue.tryStart(ds, true);
				}
				break;
			case Pending:
				permissionRequester.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
						new StoragePermissionRemoveCallback(this, track),
						R.string.missing_storage_permission);
				break;
			case Downloading:
				DownloadItem pds = downloadStore.findDownload(track.id);
				if (pds != null) {
					pds.pause(true);
				}
				break;
			case Downloaded:
				DownloadItem fds = downloadStore.findDownload(track.id);
				// The store is checked again, so the file opens only when the stored download
				// itself is in the Downloaded state, whatever the button shows.
				boolean isDLded = fds != null && isDownloaded(MediaDownloadControlButton.State.fromDownload(fds));
				if (isDLded) {
					downloadStore.manager.openDownload(fds, itemView.getContext(), true, false);
					EventBus.post(new FreeMusicPlaybackEvent(track.id, FreeMusicSource.TRACK_LIST));
				}
				break;
		}
	}

	/**
	 * Branches on the button state the same way as onItemClick, for taps on the download button
	 * itself.
	 */
	public final void onDownloadClick(View v) {
		ListItem2 oi = this.item;
		AppUtils2.requireNonNull(oi);
		TrackInfo2 track = ((TrackListItem) oi).track;
		switch (downloadButton.state) {
			case NotStarted:
				permissionRequester.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
						new StoragePermissionDownloadCallback(this, track),
						R.string.missing_storage_permission);
				break;
			case Paused:
			case Failed:
				DownloadItem ds = downloadStore.findDownload(track.id);
				if (ds != null) {
					downloadStore.manager.downloadQueue.tryStart(ds, true);
				}
				break;
			case Pending:
				permissionRequester.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
						new StoragePermissionRemoveCallback(this, track),
						R.string.missing_storage_permission);
				break;
			case Downloading:
				DownloadItem pds = downloadStore.findDownload(track.id);
				if (pds != null) {
					pds.pause(true);
				}
				break;
			case Downloaded:
				DownloadItem fds = downloadStore.findDownload(track.id);
				boolean isDLded = fds != null && isDownloaded(MediaDownloadControlButton.State.fromDownload(fds));
				if (isDLded) {
					downloadStore.manager.openDownload(fds, itemView.getContext(), true, false);
					EventBus.post(new FreeMusicPlaybackEvent(track.id, FreeMusicSource.TRACK_LIST));
				}
				break;
		}
	}

	public final void onShareClick(View v) {
		TrackListItem item = (TrackListItem) this.item;
		if (item == null) return;
		TrackInfo2 ti = item.track;
		DownloadItem ds = downloadStore.findDownload(ti.id);
		// Sharing happens only for a download that is found in the store and is in the Downloaded
		// state.
		boolean isDLded = ds != null && isDownloaded(MediaDownloadControlButton.State.fromDownload(ds));
		if (isDLded) {
			AppContext.getFileSharer().shareFileWithQr(itemView.getContext(), null, ds.location);
		}
	}

	public final void disposePending() {
		if (pendingSubscription != null) {
			pendingSubscription.dispose();
			pendingSubscription = null;
		}
	}

	/**
	 * Without a connection it shows a dialog whose retry calls this method again. Otherwise it
	 * builds an entry with a file name DownloadUtils derives from the URL (empty if none), tags it
	 * with the track id that DownloadEventListener filters on, and limits it to Wi-Fi on a metered
	 * network.
	 */
	public final void startDownload(TrackInfo2 track) {
		if (connectivity.getInfo().isConnected()) {
			boolean onMeteredNetwork = downloadStore.connectivity.getInfo().isMetered();
			String url = track.url;
			String guessedName = DownloadUtils.getFileNameFromHeader(null, url, null);
			String fileName = guessedName == null ? "" : guessedName;
			boolean nonEmpty = !TextUtils.isEmpty(null);
			AbstractFile fileType = DownloadUtils.createDownloadFile(fileName);
			DownloadEntry download = new DownloadEntry(url, fileName, null, nonEmpty, null, 0L, null, fileType, null);
			download.setHeader("opera-key", "YOUR_API_KEY");
			download.freeMusicSongId = track.id;
			download.metadata = DownloadManagerWrapper.createMetadata(track);
			if (onMeteredNetwork) {
				download.setWifiOnly(true);
			}
			DownloadRunnable startTask = new DownloadRunnable(downloadStore, download, track);
			// An entry that is already ready runs the start task now; otherwise the task is stored
			// in onInitialized to run later.
			if (download.ready) {
				startTask.run();
			} else {
				download.onInitialized = startTask;
			}
			downloadStore.manager.addDownload(download, true, null);
		} else {
			MiscUtils.showConnectionFailedDialog(itemView.getContext(), () -> startDownload(track));
		}
	}

	public final void updateProgress(DownloadItem item) {
		// Pending downloads show 0 progress, whatever the item reports.
		float progress = downloadButton.state == MediaDownloadControlButton.State.Pending ? 0 :
				(float) item.getProgress();
		downloadButton.setProgress(progress);
	}

	public final void updateButtonState(MediaDownloadControlButton.State state, boolean animated) {
		downloadButton.setState(state, animated);
		// The share button is visible only in the Downloaded state, so it changes with every
		// button state update.
		fileSharingButton.setVisibility(isDownloaded(state) ? View.VISIBLE : View.GONE);
	}

	public static boolean isDownloaded(MediaDownloadControlButton.State state) {
		return state == MediaDownloadControlButton.State.Downloaded;
	}

	/**
	 * Requires a bound item. With no download in the store the button resets to NotStarted;
	 * otherwise both state and progress come from the store.
	 */
	public final void refreshFromEvent(boolean animated) {
		ListItem2 oi = this.item;
		AppUtils2.requireNonNull(oi);
		TrackListItem item = (TrackListItem) oi;
		DownloadItem download = downloadStore.findDownload(item.track.id);
		if (download != null) {
			updateButtonState(MediaDownloadControlButton.State.fromDownload(download), animated);
			updateProgress(download);
		} else {
			updateButtonState(MediaDownloadControlButton.State.NotStarted, animated);
		}
	}

	public static void refreshState(FreeMusicTrackViewHolder holder, boolean animated) {
		holder.refreshFromEvent(animated);
	}

	public static void onDownloadStatus(FreeMusicTrackViewHolder holder, DownloadItem item,
										DownloadItem.DownloadState state) {
		holder.refreshFromEvent(true);
		// A COMPLETED status also starts watching the downloaded file.
		if (state == DownloadItem.DownloadState.COMPLETED) {
			holder.observeFileAvailability(item);
		}
	}

	public static void onDownloadRemoved(FreeMusicTrackViewHolder holder) {
		holder.refreshFromEvent(true);
		// The watch is stopped after the redraw, because the download is no longer in the store.
		holder.disposePending();
	}

	public enum Side {
		TOP(0, 0, 1, 0),
		RIGHT(1, 0, 0, 0),
		BOTTOM(0, 1, 0, 0),
		LEFT(0, 0, 1, 0);

		public final int startFlag;
		public final int topFlag;
		public final int endFlag;
		public final int bottomFlag;

		Side(int startFlag, int topFlag, int endFlag, int bottomFlag) {
			this.startFlag = startFlag;
			this.topFlag = topFlag;
			this.endFlag = endFlag;
			this.bottomFlag = bottomFlag;
		}
	}
}
