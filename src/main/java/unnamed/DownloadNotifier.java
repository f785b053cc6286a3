/*
 * Keeps the Android notifications for download items in four groups (finished, failed, expired,
 * unsafe), and also manages a paused-downloads notification and a low-storage warning. Download
 * events from the event bus go to NotificationUpdater, which batches items and, after a delay,
 * hands them to update. update moves each item between the group lists according to its state,
 * then reposts or cancels each affected group's notification. The groups and notifications maps
 * are shared state keyed by group, and each group's notification object is created lazily and
 * dropped by clearGroup. StorageWarningListener reacts to space-level changes and keeps two
 * shared-preference flags for whether the warning was posted or dismissed.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.mini.pro.R;
import com.opera.android.downloads.DownloadConfirmedEvent;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.android.downloads.DownloadQueuedEvent;
import com.opera.android.downloads.DownloadRemovedEvent;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.DownloadUpdateEvent;
import com.opera.android.downloads.StorageWarningEvent;
import com.opera.android.io.RawOperaFile;
import com.opera.android.settings.SettingChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class DownloadNotifier {

	/**
	 * The application context is taken in the constructor, so the notifier does not hold on to
	 * whichever component created it.
	 */
	public final Context context;
	public final NotificationManager notificationManager;
	/**
	 * Current members of each group. The constructor puts an empty list for every group, so
	 * get(group) never returns null here. update removes an item from its old list before adding
	 * it to a new one, so an item sits in at most one list.
	 */
	public final Map<NotificationGroup, List<DownloadItem>> groups;
	/**
	 * Built notification per group. It is created lazily in update and removed by clearGroup, so a
	 * group with no entry has no notification to cancel.
	 */
	public final Map<NotificationGroup, AbstractNotification> notifications = new HashMap<NotificationGroup, AbstractNotification>();
	public final StorageWarningListener storageListener = new StorageWarningListener();

	public DownloadNotifier(Context context, DownloadManager downloadManager) {
		this.context = context.getApplicationContext();
		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

		this.groups = new HashMap<NotificationGroup, List<DownloadItem>>(NotificationGroup.values().length);
		for (NotificationGroup group : NotificationGroup.values()) {
			this.groups.put(group, new ArrayList<DownloadItem>());
		}

		// updater, notifications and storageListener are field initializers and run before this
		// body, so they already exist when the first event or state change arrives.
		EventBus.register(new DownloadEventHandler());
		downloadManager.notifier.addStateListener(this.storageListener, false);
	}

	/**
	 * Shared base for the four group notifications. The title is a plural string chosen by the
	 * group's item count, and the body lists the item names. The delete intent broadcasts the
	 * group when the user dismisses it.
	 */
	public static class BaseNotification extends AbstractNotification {
		public final int pluralId;

		public BaseNotification(int pluralId, NotificationChannels.Channel channel, int id, NotificationGroup group) {
			super(channel, id, android.R.drawable.stat_sys_download_done);
			this.builder.notification.deleteIntent = DownloadNotifier.groupDeleteIntent(group);
			this.pluralId = pluralId;
		}

		@Override
		public void updateContent(List<DownloadItem> items) {
			int count = items.size();
			// getQuantityString picks the plural form by count and also formats count into it. For
			// example, three items give the form for three with the number 3 filled in.
			String title = this.context.getResources().getQuantityString(this.pluralId, count, Integer.valueOf(count));
			this.collapsedView.setTextViewText(R.id.text, title);
			this.expandedView.setTextViewText(R.id.text, title);
			RemoteViews[] views = {this.collapsedView, this.expandedView};
			String downloads = DownloadUtils.buildDownloadNames(items, 512, 1024, "\u2026");

			// Both the collapsed and expanded views get the same name list, so the text matches
			// whether or not the notification is expanded.
			for (RemoteViews v : views) {
				v.setViewVisibility(com.opera.mini.pro.R.id.downloads, View.VISIBLE);
				v.setTextViewText(com.opera.mini.pro.R.id.downloads, downloads);
			}
		}
	}
	  
	public static class ExpiredNotification extends BaseNotification {
	
		public ExpiredNotification() {
			super(com.opera.mini.pro.R.plurals.downloads_notification_expired, NotificationChannels.DOWNLOADS, com.opera.mini.pro.R.id.expired_downloads_notification, NotificationGroup.EXPIRED);
		}
	}
	
	public static class FinishedNotification extends BaseNotification {
		
		public FinishedNotification() {
			super(com.opera.mini.pro.R.plurals.downloads_snack_finished, NotificationChannels.FINISHED_DOWNLOADS, com.opera.mini.pro.R.id.finished_downloads_notification, NotificationGroup.FINISHED);
		}
	}
	
	public static class FailedNotification extends BaseNotification {
	
		public FailedNotification() {
			super(com.opera.mini.pro.R.plurals.downloads_snack_failed, NotificationChannels.DOWNLOADS, com.opera.mini.pro.R.id.failed_downloads_notification, NotificationGroup.FAILED);
		}
	
		/**
		 * Adds a resume action that carries the URLs of the listed items. Items whose URI string
		 * is empty are skipped, so the array can be shorter than items.
		 */
		@Override
		public void updateContent(List<DownloadItem> items) {
			super.updateContent(items);
			List<String> toResume = new ArrayList<String>(items.size());
			
			for (DownloadItem item : items) {
				String url = item.location.getUri().toString();
				if (TextUtils.isEmpty(url)) {
					continue;
				}
				toResume.add(url);
			}
			
			// The URLs are copied into a String[] because the "to-resume" extra is stored as a
			// string array.
			String[] resumeArray = new String[toResume.size()];
			toResume.toArray(resumeArray);

			Intent resume = new Intent(this.context, DownloadNotifierReceiver.class);
			resume.setAction("com.opera.android.action.RESUME_FAILED_DOWNLOADS");
			resume.putExtra("to-resume", resumeArray);

			// Request code 0 with FLAG_UPDATE_CURRENT, so each call targets the same broadcast slot
			// for this intent and replaces its URL list.
			this.addAction(com.opera.mini.pro.R.string.download_resume_button, PendingIntent.getBroadcast(this.context, 0, resume, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}
	  
	public static class UnsafeNotification extends BaseNotification {
	
		public UnsafeNotification() {
			super(com.opera.mini.pro.R.plurals.downloads_notification_unsafe, NotificationChannels.DOWNLOADS, com.opera.mini.pro.R.id.unsafe_downloads_notification, NotificationGroup.UNSAFE);
		}
	
		/**
		 * The resume button broadcasts DOWNLOAD_ANYWAY with the PAUSED_RESUME target, while a
		 * content tap (unsafeContentIntent) broadcasts SHOW_DOWNLOADS with PAUSED_SHOW. The two
		 * actions differ, so their request-code-0 PendingIntents do not collide.
		 */
		@Override
		public void updateContent(List<DownloadItem> items) {
			super.updateContent(items);
			this.addAction(com.opera.mini.pro.R.string.download_resume_button, DownloadNotifier.unsafeClickIntent(this.context, "com.opera.android.action.DOWNLOAD_ANYWAY", Datum.PAUSED_RESUME));
		}

		@Override
		public PendingIntent unsafeContentIntent() {
			return DownloadNotifier.unsafeClickIntent(this.context, "com.opera.android.action.SHOW_DOWNLOADS", Datum.PAUSED_SHOW);
		}
	}
	  
	/**
	 * Declaration order matters: update scans groups in this order to find an item's current
	 * group, and each ordinal is the request code and "group" extra of that group's delete intent.
	 */
	public enum NotificationGroup {
		FINISHED, FAILED, EXPIRED, UNSAFE;
	}
	
	/**
	 * The group's ordinal is the request code, so each group gets its own delete PendingIntent;
	 * for example, FAILED uses 1. FLAG_ONE_SHOT lets each one fire only once.
	 */
	public static PendingIntent groupDeleteIntent(NotificationGroup group) {
		return PendingIntent.getBroadcast(AppContext.context, group.ordinal(), new Intent(AppContext.context, DownloadNotifierReceiver.class).setAction("com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED").putExtra("group", group.ordinal()), PendingIntent.FLAG_ONE_SHOT);
	}

	/**
	 * Builds a one-shot broadcast to the receiver with the given action, carrying what.value as
	 * the unsafe-click target extra.
	 */
	public static PendingIntent unsafeClickIntent(Context context, String action, Datum what) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, DownloadNotifierReceiver.class).setAction(action).putExtra("com.opera.android.extra.DOWNLOAD_UNSAFE_NOTIFICATION_CLICK_TARGET", what.value), PendingIntent.FLAG_ONE_SHOT);
	}
	
	/**
	 * Every handler ends in updater.enqueue. enqueue already drops hidden items, so the hidden
	 * check in onDownloadStatus only returns earlier.
	 */
	public final class DownloadEventHandler {
		
		@RuntimeMethodAnnotation
		public void onDownloadConfirmed(DownloadConfirmedEvent event) {
			DownloadItem download = event.download;
			// A completed download backed by a plain file is handed to the media scanner
			// before its notification changes. Content-backed files are left out.
			if (download.state == DownloadItem.DownloadState.COMPLETED) {
				DownloadManager manager = AppContext.getDownloadManager();
				if (!(download.location instanceof DocumentOperaFile)) {
					MediaScanner.scanMediaFile(manager.context, (RawOperaFile) download.location);
				}
			}
			// The item is enqueued whatever its state; update decides which group, if any, it
			// belongs to.
			updater.enqueue(download);
		}
		
		@RuntimeMethodAnnotation
		public void onDownloadRemoved(DownloadRemovedEvent event) {
			updater.enqueue(event.download);
		}
		
		@RuntimeMethodAnnotation
		public void onDownloadQueued(DownloadQueuedEvent event) {
			updater.enqueue(event.download);
		}
		
		@RuntimeMethodAnnotation
		public void onDownloadStatus(DownloadStatusEvent event) {
			DownloadItem item = event.download;
			if (item.isHidden()) {
				return;
			}
			updater.enqueue(item);
		}
		
		@RuntimeMethodAnnotation
		public void onDownloadUpdated(DownloadUpdateEvent event) {
			updater.enqueue(event.download);
		}
		
		@RuntimeMethodAnnotation
		public void onSettingChanged(SettingChangedEvent event) {
			if (event.key.equals("downloads_notify_paused")) {
				// The notification is shown or hidden to match pausedNotify only when the setting
				// is now nonzero and a foreground value has been recorded. In every other case it
				// is cancelled.
				if (PreferenceStore2.getSettings().getIntSetting("downloads_notify_paused") != 0 && DownloadNotifier.this.pausedNotify != null) {
					DownloadNotifier.showPausedNotification(DownloadNotifier.this.context, DownloadNotifier.this.notificationManager, DownloadNotifier.this.pausedNotify);
					return;
				}
				
				DownloadNotifier.showPausedNotification(DownloadNotifier.this.context, DownloadNotifier.this.notificationManager, false);
			}
		}
	}

	/**
	 * Batches items between runs. scheduled stays true while a run is posted, so later enqueues
	 * only append to pending until run fires.
	 */
	public class NotificationUpdater implements Runnable {

		public final List<DownloadItem> pending = new ArrayList<DownloadItem>();
		public boolean scheduled;
		public long lastRunTime;
		
		public void enqueue(DownloadItem item) {
			if (item.isHidden()) {
				return;
			}
			
			this.pending.add(item);
			if (this.scheduled) {
				return;
			}
			
			this.scheduled = true;
			long now = System.currentTimeMillis();
			
			// batch updates so notifications refresh at most once per DELAY_MILLIS
			int delay = (int) Math.max(0L, DELAY_MILLIS - (now - this.lastRunTime));
			MainThread.postDelayed(this, delay);
		}

		@Override
		public void run() {
			// The time is taken before update, so the next delay counts from the start of this
			// run.
			this.lastRunTime = System.currentTimeMillis();
			DownloadNotifier.this.update(this.pending);
			this.scheduled = false;
			// update reads pending directly, so the list is cleared only after update returns.
			this.pending.clear();
		}
	}

	/**
	 * Works in two passes. First, each item is moved from its current group to the group its state
	 * calls for, and both groups are recorded as touched. Then each touched group is reposted from
	 * its full list, or cleared when the list is empty. Items whose group does not change touch
	 * nothing, so unaffected groups are not reposted.
	 */
	private void update(List<DownloadItem> items) {
		Set<NotificationGroup> touchedGroups = new HashSet<NotificationGroup>();
		AbstractNotification notification;
		Iterator<DownloadItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			DownloadItem item = iterator.next();
			NotificationGroup group = null;
			NotificationGroup[] allGroups = NotificationGroup.values();
			int groupCount = allGroups.length;
			
			for (int i = 0; i < groupCount; i++) {
				NotificationGroup candidate = allGroups[i];
				if (this.groups.get(candidate).contains(item)) {
					group = candidate;
					break;
				}
			}

			NotificationGroup notificationGroup = null;
			// A hidden item gets no target group, so it is removed from any group it was in.
			if (!item.isHidden()) {
				// map the download state (by ordinal) to a notification group
				int ordinal = item.state.ordinal();
				if (ordinal == 2) {
					// A failure cause marked restartable sends the item to UNSAFE first; otherwise
					// shouldRetry chooses EXPIRED over FAILED. Any state other than ordinals 2 and
					// 3 leaves the target null.
					DownloadFileInfo.LinkInfo line = item.getFailureCause();
					boolean unsafe = (line != null && line.restartable);
					if (unsafe) {
						notificationGroup = NotificationGroup.UNSAFE;
					} else if (DownloadUtils.shouldRetry(item)) {
						notificationGroup = NotificationGroup.EXPIRED;
					} else {
						notificationGroup = NotificationGroup.FAILED;
					}
				} else if (ordinal == 3) {
					notificationGroup = NotificationGroup.FINISHED;
				}
			}
			
			// The same group on both sides, including null on both, means nothing changed for this
			// item.
			if (group == notificationGroup) {
				continue;
			}
			
			if (group != null) {
				touchedGroups.add(group);
				this.groups.get(group).remove(item);
			}
			
			if (notificationGroup != null) {
				touchedGroups.add(notificationGroup);
				this.groups.get(notificationGroup).add(item);
			}
		}
		
		for (NotificationGroup group : touchedGroups) {
			List<DownloadItem> itemList = this.groups.get(group);
			// The list became empty through removals, so the group's notification is cancelled.
			if (itemList.isEmpty()) {
				this.clearGroup(group);
			} else {
				notification = this.notifications.get(group);
				if (notification == null) {
					// Each group's notification is created once and then reused; build reads the
					// current itemList every time.
					switch (group) {
						case EXPIRED:
							notification = new ExpiredNotification();
							break;
						case FINISHED:
							notification = new FinishedNotification();
							break;
						case UNSAFE:
							notification = new UnsafeNotification();
							break;
						case FAILED:
							notification = new FailedNotification();
							break;
					}
					this.notifications.put(group, notification);
				}

				// The notification is posted under its own fixed id, so reposting a group replaces
				// its earlier notification instead of adding another.
				try {
					((NotificationManager) notification.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notification.id, notification.build(itemList));
				} catch (RuntimeException e) {
					// failures to post the notification are ignored
				}
			}
		}
	}
	  
	/**
	 * Empties the group's list, drops its cached notification and cancels it. With no cached
	 * notification there is nothing posted to cancel.
	 */
	public final void clearGroup(NotificationGroup group) {
	    this.groups.get(group).clear();
	    AbstractNotification notification = this.notifications.remove(group);
	    if (notification == null) {
	      return;
	    }
	    this.notificationManager.cancel(notification.id);
	}

	/**
	 * The last foreground value given to setNotifyPaused, null until the first call.
	 * onSettingChanged reads it to decide whether to show the notification.
	 */
	public Boolean pausedNotify;

	/**
	 * With show true, posts the paused notification under tag "download_notification" and id 1. A
	 * content tap broadcasts SHOW_DOWNLOADS, the download button broadcasts DOWNLOAD_ANYWAY, and
	 * the settings button broadcasts SHOW_UI with id 17; each carries a Datum value as its click
	 * target. With show false, it cancels the same tag and id.
	 */
	public static void showPausedNotification(Context context, NotificationManager nmanager, boolean show) {
		if (show) {
			Intent intent = (new Intent(context, DownloadNotifierReceiver.class)).setAction("com.opera.android.action.SHOW_DOWNLOADS").putExtra("com.opera.android.extra.DOWNLOAD_PAUSED_NOTIFICATION_CLICK_TARGET", Datum.PAUSED_SHOW.value);
			PendingIntent contIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

			Intent extractContinueIntent = (new Intent(context, DownloadNotifierReceiver.class)).setAction("com.opera.android.action.DOWNLOAD_ANYWAY").putExtra("com.opera.android.extra.DOWNLOAD_PAUSED_NOTIFICATION_CLICK_TARGET", Datum.PAUSED_RESUME.value);
			PendingIntent extractContIntent = PendingIntent.getBroadcast(context, 0, extractContinueIntent, PendingIntent.FLAG_ONE_SHOT);

			Intent uiIntent = (new Intent(context, DownloadNotifierReceiver.class)).setAction("com.opera.android.action.SHOW_UI").putExtra("com.opera.android.extra.SHOW_UI_ID", 17).putExtra("com.opera.android.extra.DOWNLOAD_PAUSED_NOTIFICATION_CLICK_TARGET", Datum.PAUSED_UI.value);
			PendingIntent uiIntent2 = PendingIntent.getBroadcast(context, 0, uiIntent, 0);

			NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.DOWNLOADS.id);
			builder.notification.icon = android.R.drawable.stat_sys_download_done;
			builder.setContentTitle(context.getString(com.opera.mini.pro.R.string.download_notif_paused_title));
			builder.setContentText(context.getString(com.opera.mini.pro.R.string.download_notif_paused_msg));
			builder.contentIntent = contIntent;
			builder.addAction(0, context.getString(com.opera.mini.pro.R.string.download_button), extractContIntent);
			builder.addAction(0, context.getString(com.opera.mini.pro.R.string.menu_settings), uiIntent2);

			BigTextStyle titleStyle = new BigTextStyle();
			titleStyle.bigText(context.getString(com.opera.mini.pro.R.string.download_notif_paused_title));
			builder.setStyle(titleStyle);

			BigTextStyle textStyle = new BigTextStyle();
			textStyle.bigText(context.getString(com.opera.mini.pro.R.string.download_notif_paused_msg));
			builder.setStyle(textStyle);

			// FLAG_ONLY_ALERT_ONCE keeps a repost from alerting again while the notification is
			// already showing.
			builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
			// The same tag with id 1 here and id 2 for the storage warning keeps the two
			// notifications apart.
			nmanager.notify("download_notification", 1, builder.build());
		} else {
			nmanager.cancel("download_notification", 1);
		}
	}
	
	/**
	 * Acts only when the setting is nonzero, and then passes foreground straight through as show.
	 */
	public static void updatePausedNotification(Context context, boolean foreground) {
		if (PreferenceStore2.getSettings().getIntSetting("downloads_notify_paused") != 0) {
			showPausedNotification(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), foreground);
		}
	}

	/**
	 * The first call seeds pausedNotify with the opposite of foreground, so it always gets past
	 * the equality check. The notification changes when the setting is nonzero, or when going from
	 * true to false even with the setting off. Example with the setting 0: true shows nothing and
	 * stores true; a following false cancels, because pausedNotify is true and foreground is
	 * false.
	 */
	public void setNotifyPaused(boolean foreground) {
		if (this.pausedNotify == null) {
			this.pausedNotify = !foreground;
		}
		
		if (foreground == this.pausedNotify) {
			return;
		}
		
		if (PreferenceStore2.getSettings().getIntSetting("downloads_notify_paused") != 0 || (this.pausedNotify && !foreground)) {
			showPausedNotification(this.context, this.notificationManager, foreground);
		}
		
		this.pausedNotify = foreground;
	}
		
	/**
	 * The minimum gap between updater runs.
	 */
	public static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);
	/**
	 * Keys in the downloads preferences. SHOWING limits the StorageWarningEvent to one post, and
	 * DELETED, when set, stops further warnings. The GOOD level clears both keys.
	 */
	private static final String WARNING_NOTIFICATION_SHOWING = "warning_notification_showing";
	private static final String WARNING_NOTIFICATION_DELETED = "warning_notification_deleted";
	
	/**
	 * Fills a storage-warning layout with the title and description and tints the icon background
	 * with the warning color through setColorFilter. It is used for both the small and the
	 * expanded layout.
	 */
	public static RemoteViews createStorageRemoteViews(Context context, int layoutId, CharSequence title, CharSequence label) {
		RemoteViews layout = new RemoteViews(context.getPackageName(), layoutId);
		layout.setTextViewText(R.id.title, title);
		layout.setTextViewText(com.opera.mini.pro.R.id.description, label);
		layout.setInt(com.opera.mini.pro.R.id.icon_background, "setColorFilter", ContextCompat.getColor(context, com.opera.mini.pro.R.color.storage_warning_notification_background));
		return layout;
	}

	/**
	 * An activity intent to the downloads destination. Request code 0 with FLAG_UPDATE_CURRENT
	 * means a later call replaces the extras of the existing PendingIntent.
	 */
	public static PendingIntent showDownloadsIntent(Context context, Bundle extra) {
		Intent intent = IntentRouter2.createBrowserIntent(context, IntentRouter2.Destination.DOWNLOAD);
		intent.setAction("com.opera.android.action.SHOW_DOWNLOADS");
		if (extra != null) {
			intent.putExtras(extra);
		}
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public final NotificationUpdater updater = new NotificationUpdater();
	
	public class StorageWarningListener implements DownloadSpaceMonitor.StateListener {

		@Override
		public void onStateChanged(DownloadSpaceMonitor.SpaceLevel level) {
			SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.DOWNLOADS.prefName, Context.MODE_PRIVATE);

			if (level == DownloadSpaceMonitor.SpaceLevel.GOOD) {
				prefs.edit().remove(DownloadNotifier.WARNING_NOTIFICATION_DELETED).remove(DownloadNotifier.WARNING_NOTIFICATION_SHOWING).apply();
				DownloadNotifier.this.notificationManager.cancel("download_notification", 2);
				return;
			}

			if (prefs.getBoolean(DownloadNotifier.WARNING_NOTIFICATION_DELETED, false)) {
				return;
			}

			Context context = DownloadNotifier.this.context;
			NotificationManager notificationManager = DownloadNotifier.this.notificationManager;

			String title;
			String label;
			if (level == DownloadSpaceMonitor.SpaceLevel.LOW) {
				title = context.getString(com.opera.mini.pro.R.string.download_low_storage_3);
				label = context.getString(com.opera.mini.pro.R.string.download_notif_low_storage_1);
			} else {
				title = context.getString(com.opera.mini.pro.R.string.download_low_storage_4);
				label = context.getString(com.opera.mini.pro.R.string.download_notif_low_storage_2);
			}

			NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.STORAGE_WARNINGS.id);

			RemoteViews largeView = DownloadNotifier.createStorageRemoteViews(context, com.opera.mini.pro.R.layout.low_storage_notification_small, title, label);
			RemoteViews extraView = DownloadNotifier.createStorageRemoteViews(context, com.opera.mini.pro.R.layout.low_storage_notification_expanded, title, label);

			Intent manageIntent = (new Intent("com.opera.android.action.STORAGE_WARNING_NOTIFICATION_MANAGE")).setClass(context, DownloadNotifierReceiver.class);

			if (manageIntent != null) {
				// Only the expanded view gets the divider and the manage button, which broadcasts
				// STORAGE_WARNING_NOTIFICATION_MANAGE.
				extraView.setViewVisibility(com.opera.mini.pro.R.id.divider, View.VISIBLE);
				extraView.setViewVisibility(com.opera.mini.pro.R.id.action, View.VISIBLE);
				extraView.setOnClickPendingIntent(com.opera.mini.pro.R.id.action, PendingIntent.getBroadcast(context, 0, manageIntent, 0));
			}

			Bundle extra = new Bundle();
			extra.putBoolean("com.opera.android.extra.SHOW_DOWNLOADS_FROM_STORAGE_WARNING_NOTIFICATION", true);

			builder.contentView = largeView;
			builder.bigContentView = extraView;
			builder.notification.icon = android.R.drawable.stat_sys_download_done;
			builder.contentIntent = DownloadNotifier.showDownloadsIntent(context, extra);
			// The timestamp is reset on each repost, so it shows when the level last changed.
			builder.notification.when = System.currentTimeMillis();
			builder.priority = NotificationCompat.PRIORITY_MAX;

			Intent intent = new Intent(context, DownloadNotifierReceiver.class);
			intent.setAction("com.opera.android.action.STORAGE_WARNING_NOTIFICATION_DELETED");
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

			// A dismissal broadcasts STORAGE_WARNING_NOTIFICATION_DELETED to the receiver, once.
			builder.notification.deleteIntent = pending;
			notificationManager.notify("download_notification", 2, builder.build());

			// The warning is reposted on every non-GOOD change, but the event is posted only the
			// first time after the flag was last cleared.
			if (!prefs.getBoolean(DownloadNotifier.WARNING_NOTIFICATION_SHOWING, false)) {
				StringUtils.putBoolean(prefs, DownloadNotifier.WARNING_NOTIFICATION_SHOWING, true);
				EventBus.post(StorageWarningEvent.fromDownload(EnumCode.ZERO));
			}
		}
	}
}
