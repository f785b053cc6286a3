package com.opera.android.analytics;

import android.content.Intent;
import android.os.Bundle;
import com.opera.android.NewSessionStartedEvent;
import com.opera.android.OperaMainActivity;
import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.browser.BlacklistedUrlResultEvent;
import com.opera.android.browser.FileChooserMode;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabBrowserViewInstanceChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.file_sharing.model.FileHashData;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.hype.stats.HypeStatsHandler;
import com.opera.android.mediaplayer.AudioMediaPlayerEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleClickEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleDurationEvent;
import com.opera.android.news.newsfeed.NewsFeedArticleImpressionEvent;
import com.opera.android.notifications.NewsBarEvent;
import com.opera.android.rateus.RateEvent;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.startpage.events.NewsFeedBackToTopAndRefreshClickedEvent;
import com.opera.android.startpage.events.StartPagePullToRefreshEvent;
import com.opera.android.startpage.events.StartPageReloadButtonClickedEvent;
import com.opera.android.startpage_common.StartPageActivateEvent;
import com.opera.android.startup.SplashScreenEvent;
import com.opera.android.startup.SplashScreenSuccessEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import unnamed.AbstractEventSubscriber;
import unnamed.ActionParams;
import unnamed.AnalyticsHost;
import unnamed.AppContext;
import unnamed.AudioPlayerAction;
import unnamed.AudioPlayerEntry;
import unnamed.BaseLogger;
import unnamed.BinaryMessage;
import unnamed.BlacklistedUrlEntry;
import unnamed.ComponentFactory2;
import unnamed.CounterSeries;
import unnamed.EventBus;
import unnamed.EventsRecord;
import unnamed.FeedEvent;
import unnamed.FileHashEntry;
import unnamed.FileHashType;
import unnamed.FirebaseStats;
import unnamed.InstallType;
import unnamed.IntentRouter2;
import unnamed.KeyValueCache;
import unnamed.KeyValueStore;
import unnamed.LazyValue;
import unnamed.ModeValue;
import unnamed.NewsBarAction;
import unnamed.NewsBarEntry;
import unnamed.NewsBarSource;
import unnamed.ObjectFieldSlot;
import unnamed.PageMetadata;
import unnamed.PendingBatch;
import unnamed.PriorityLevel;
import unnamed.ProfileRecord;
import unnamed.RateAction;
import unnamed.RateEntry;
import unnamed.RateSource;
import unnamed.RateTag;
import unnamed.RatingsRecord;
import unnamed.ResultListener6;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SaveScheduler;
import unnamed.SearchEngine;
import unnamed.SplashEntry;
import unnamed.SplashStage;
import unnamed.StateHolder3;
import unnamed.StatsContainer;
import unnamed.StatsDispatcher;
import unnamed.StatsFileStore;
import unnamed.SyncLock;
import unnamed.TabData;
import unnamed.UrlUtils;
import unnamed.UsageRecord;
import unnamed.Utils;
import unnamed.ValueHolder;

/**
 * Converts event bus events to entries in the binary stats ping.
 */
public class BinaryOSPTracking extends BaseLogger implements AnalyticsHost.Callback
{
	/**
	 * Five seconds, that is 5000 ms.
	 */
	public static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L);

	public static final LazyValue<String> PREF_KEYS;

	public static final LazyValue<String> STARTUP_KEYS;

	public static final LazyValue<ModeValue> MODE_PREF_KEYS;

	public AggroForeground foreground;

	public final SyncLock eventLock = new SyncLock();

	public final StatsDispatcher statsDispatcher;

	public final OspSession eventSink;

	public final SaveScheduler dataStore;

	public Set<Integer> pendingTabIds;

	public final StatsFileStore statsFileStore;

	public final CounterSeries counter;

	public final ExecutorService executor;

	public final ValueHolder<Integer> intSource;

	public final HypeStatsHandler hypeStats;

	public static class SearchEngineCountListener implements SearchEngineManager.ChangeListener
	{
		@Override
		public void onChanged()
		{
			// Only enabled engines are counted. The event is dispatched on every change, even when
			// the count is unchanged.
			SearchEngineManager manager = SearchEngineManager.instance;
			int count = 0;
			for (SearchEngine engine : manager.engines)
			{
				if (engine.isEnabled())
				{
					++count;
				}
			}
			EventBus.dispatchEvent(new SearchEngineCountChangedEvent(count));
		}
	}

	/**
	 * Browser events are re-wrapped as stats event types before being dispatched again.
	 */
	public static class BrowserStatsListener
	{
		public BrowserStatsListener()
		{}

		@RuntimeMethodAnnotation
		public void onTabActivated(TabActivatedEvent event)
		{
			EventBus.dispatchEvent(new TabActivatedStatsEvent(event));
		}

		@RuntimeMethodAnnotation
		public void onAdsBlocked(WebviewBrowserView.AdsBlockedEvent event)
		{
			EventBus.dispatchEvent(new AdsBlockedStatsEvent(event));
		}

		@RuntimeMethodAnnotation
		public void onTabBrowserViewInstanceChanged(TabBrowserViewInstanceChangedEvent event)
		{
			EventBus.dispatchEvent(new TabBrowserViewInstanceChangedStatsEvent(event));
		}

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event)
        {
            EventBus.dispatchEvent(new TabNavigatedStatsEvent(event));
        }
	}

	/**
	 * Each batch's pending entries are applied to its target in insertion order, then cleared.
	 */
	public static class BatchFlusher
	{
		public final List<PendingBatch> entries = new ArrayList<>();

		public void flush()
		{
			for (PendingBatch batch : entries)
			{
				// This is computed before the list is cleared, so onFlushed runs only for a batch
				// that had at least one entry applied.
				boolean shouldNotify = !batch.pending.isEmpty();
				for (int i = 0; i < batch.pending.size(); ++i)
				{
					PendingBatch.Entry mapping = batch.pending.get(i);
					batch.target.apply(mapping.key, mapping.value);
				}
				batch.pending.clear();
				// Resetting the flag lets the batch be scheduled again after this flush.
				batch.scheduled = false;
				if (shouldNotify && batch.onFlushed != null)
				{
					batch.onFlushed.run();
				}
			}
		}
	}

	public class StatsEventListener extends AbstractEventSubscriber
	{
		public TabData adsBlockedCounter;
		public BookmarkObserver appStateListener;
		public boolean enabled;
		public PriorityLevel closedTimer;
		public PriorityLevel currentSession;
		public boolean dirty;
		public AggroStartupDuration startupDuration;
		public long lastResumeTime;
		public final StatsContainer session;
		public final StateHolder3 listener;
		public final KeyValueStore dataSavingsTracker;

		private StatsEventListener(StatsContainer session, StateHolder3 listener,
				KeyValueStore dataSavingsTracker)
		{
			this.session = session;
			this.listener = listener;
			this.dataSavingsTracker = dataSavingsTracker;
		}

		@Override
		@RuntimeMethodAnnotation
		public void onNewSessionStarted(NewSessionStartedEvent event)
		{
			// A session length is recorded only when a start time was stored and it is not after
			// the previous end. The first session (stored value 0) and a clock that went backwards
			// are skipped. Milliseconds are truncated to seconds: start 10000 and previous end
			// 75500 give 65500 ms, stored as 65.
			long time = prefsFor(BinaryOSPTracking.this).getLong("StatsCurrentSessionStart", 0);
			if (time > 0 && time <= event.previousEnd)
			{
				long duration = event.previousEnd - time;
				session.getUsage().getSessionDurations().add(duration / 1000);
			}
			// This must run after the read above. It stores this session's start so the next
			// NewSessionStartedEvent can measure this session's length.
			getPrefs2().put2("StatsCurrentSessionStart", event.startTime);

			session.getPlatform();

			// Five profile counters are reset to zero at every new session, and field 5 is seeded
			// with the event's initial count.
			BinaryMessage userProfile = session.getUserProfile();
			userProfile.setLong(2, 1, 0);
			userProfile.setLong(0, 1, 0);
			userProfile.setLong(3, 1, 0);
			userProfile.setLong(1, 1, 0);
			userProfile.setLong(4, 1, 0);
			userProfile.setLong(5, 1, event.initialCount);
		}

		@Override
		@RuntimeMethodAnnotation
		public void onOperaMainActivityApplicationResumed(OperaMainActivity.ApplicationResumedEvent event)
		{
			// The startup duration is stored only for resumes that did not show the start page. It
			// is cleared afterwards so it is added at most once.
			if (!event.startPageShown && startupDuration != null)
			{
				List<AggroStartupDuration> sessions = session.getUsage().getStartupDurations();
				sessions.add(startupDuration);
				startupDuration = null;
			}

			AggroForeground foreground = getAggroForeground(BinaryOSPTracking.this);
			foreground.setBool(1, 1, event.coldStart);
			// A negative load time leaves the field unset.
			if (event.loadTime >= 0) foreground.setLong(0, 1, event.loadTime);
			String app;
			// This reads field 2 before it is overwritten below. When it already holds a value, an
			// intent launch with no notification source is reported as "unknown" rather than by
			// its action name.
			String interactionType = (String) foreground.get(2);
			boolean interactionNotSet = interactionType == null;
			if (event.launchedWithIntent)
			{
				Intent intent = event.intent;
				if (intent == null) app = "unknown";
				else
				{
					String action = intent.getAction();
					if (IntentRouter2.getDestination(intent) == IntentRouter2.Destination.FACEBOOK)
					{
						app = "facebook notification";
					}
					else
					{
						String notificationSource = null;
						if ("com.opera.android.action.SHOW_UI".equals(action)
								|| "com.opera.android.action.OPEN_URL".equals(action)
								|| isFromNewsFeedOrPushNotifications(intent))
						{
							Bundle extras = intent.getExtras();
							if (extras != null)
							{
								// A missing "origin" extra reads as -1. An unknown or missing
								// origin gets the same label as ordinal 0.
								ActionParams.SourceType type = ActionParams.SourceType.fromValue(extras.getInt("origin", -1));
								if (type == null)
								{
									notificationSource = "appboy notification";
								}
								else
								{
									// This switches on the enum ordinal, so reordering SourceType
									// changes which label each origin gets. Ordinals above 2 leave
									// the source null, and the action-based name below is used
									// instead.
									switch (type.ordinal())
									{
										case 0:
											notificationSource = "appboy notification";
											break;
										case 1:
											notificationSource = "firebase notification";
											break;
										case 2:
											notificationSource = "newsfeed notification";
											break;
										default:
											break;
									}
								}
							}
						}
						if (notificationSource != null) app = notificationSource;
						else if (!interactionNotSet) app = "unknown";
						else app = (action == null ? "VIEW" : action) + " intent";
					}
				}
			}
			else app = "normal";

			// The content type comes from the intent action whether or not launchedWithIntent is
			// set. Unlisted actions and a null action share the same fallback. A forced start page
			// takes precedence over startPageShown.
			Intent intent = event.intent;
			String loadedContentType;
			if (intent == null) loadedContentType = null;
			else loadedContentType = intent.getAction();
			String appType;
			if (loadedContentType != null)
			{
				switch (loadedContentType)
				{
					case "com.opera.android.action.SHOW_UI":
					case "com.opera.android.action.SHOW_DOWNLOADS":
						appType = "other ui";
						break;
					case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
					case "com.opera.android.action.SHOW_NEWS_ARTICLE":
						appType = "article";
						break;
					default:
						if (event.startPageForced)
						{
							appType = "start page (forced)";
						}
						else
						{
							appType = event.startPageShown
									? "start page"
									: "web page";
						}
						break;
				}
			}
			else
			{
				if (event.startPageForced)
				{
					appType = "start page (forced)";
				}
				else
				{
					appType = event.startPageShown
							? "start page"
							: "web page";
				}
			}

			foreground.setString(2, app);
			foreground.setString(3, appType);

			// This dispatches the outer class's field, not the local fetched above, and then drops
			// it so it is sent only once.
			EventBus.dispatchEvent(BinaryOSPTracking.this.foreground);
			BinaryOSPTracking.this.foreground = null;
		}

		private boolean isFromNewsFeedOrPushNotifications(Intent intent)
		{
			String action = intent.getAction();
			// An intent with no action is never treated as a news or push notification.
			if (action == null)
			{
				return false;
			}

			switch (action)
			{
				case "com.opera.android.action.SHOW_NEWS":
				case "com.opera.android.action.SHOW_NEWS_ARTICLE":
				case "com.opera.android.action.SHOW_NEWS_DIGEST":
				case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
				case "com.opera.android.action.OPEN_CLIP_MESSAGE":
					return true;
				default:
					return false;
			}
		}

        @Override
        @RuntimeMethodAnnotation
        public void onSplashScreen(SplashScreenEvent event)
        {
            BinaryMessage record;
            // Any type other than INSTALL is written to the upgrade record.
            if (event.type == InstallType.INSTALL)
            {
                record = session.getPlatform().getInstall(eventSink);
            }
            else
            {
                record = session.getPlatform().getUpgrade(eventSink);
            }
            SplashEntry entry = new SplashEntry();
            SplashStage stage = event.result.stage;
            // The middle argument is 0 when the value is null and 1 otherwise. The same pattern is
            // used for every nullable field in this class.
            entry.set(0, stage == null ? 0 : 1, stage);
            List existing = (List) record.get(0);
            List list;
            // An existing non-empty list is wrapped and appended to. Otherwise a new list is
            // attached to field 0, so entries accumulate across events and an empty list is
            // replaced.
            if (existing != null && !existing.isEmpty())
            {
                list = record.new FieldList<>(0, existing);
            }
            else
            {
                ArrayList created = new ArrayList<>();
                record.set(0, 1, created);
                list = record.new FieldList<>(0, created);
            }
            list.add(entry);
            // This is overwritten on every splash event, so it holds the latest retry count.
            record.setInt(2, 1, event.retryCount);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onSplashScreenSuccess(SplashScreenSuccessEvent event)
        {
            if (event.type == InstallType.INSTALL)
            {
                BinaryMessage record = session.getPlatform().getInstall(eventSink);
                record.setBool(1, 1, true);
                record.setInt(2, 1, event.retryCount);
                // Only installs persist the retry count. It is flushed at once rather than waiting
                // for a later save.
                dataSavingsTracker.setValue("startup#ui");
                // record retry number
                KeyValueCache prefs = prefsFor(BinaryOSPTracking.this);
                prefs.put2("install_retry_count", event.retryCount);
                prefs.flushIfDirty();
            }
            else
            {
                BinaryMessage record = session.getPlatform().getUpgrade(eventSink);
                record.setBool(1, 1, true);
                record.setInt(2, 1, event.retryCount);
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOmniBadgeClicked(OmniBadgeButton.BadgeClickedEvent event)
        {
            ProfileRecord activity = session.getProfile();
            // Both reader-mode badge states count as the same feature.
            if (event.badge == OmniBadgeButton.BadgeState.ReaderModeOff
                    || event.badge == OmniBadgeButton.BadgeState.ReaderModeOn)
            {
                activity.addFeature(91);
            }
            else if (event.badge == OmniBadgeButton.BadgeState.MediaLinks && !enabled)
            {
                reportMediaBadge(ObjectFieldSlot.CLICKED, event);
                enabled = true;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onOmniBadgeShown(OmniBadgeButton.BadgeShownEvent event)
        {
            // This compares the enum ordinal, so reordering BadgeState changes which badge is
            // tracked.
            if (event.badge.ordinal() == 3)
            {
                reportMediaBadge(ObjectFieldSlot.SHOWN, event);
                enabled = false;
            }
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartPageActivate(StartPageActivateEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(100);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onRate(RateEvent event)
        {
            RateEntry entry = new RateEntry();
            RateSource source = event.source;
            entry.set(5, source == null ? 0 : 1, source);
            RateAction action = event.action;
            entry.set(0, action == null ? 0 : 1, action);
            ArrayList<String> tags = null;
            Set<RateTag> eventTags = event.tags;
            if (eventTags != null)
            {
                // Tags are lowercased with Locale.US so the output does not depend on the device
                // locale, for example a Turkish dotless i. They are sorted so the same set always
                // yields the same order, whatever the Set's iteration order. A null set leaves the
                // field absent, while an empty set stores an empty list.
                tags = new ArrayList<>(eventTags.size());
                for (RateTag tag : eventTags)
                {
                    tags.add(tag.toString().toLowerCase(Locale.US));
                }
                Collections.sort(tags);
            }
            entry.set(3, tags == null ? 0 : 1, tags);
            String feedback = event.feedback;
            entry.set(4, feedback != null ? 1 : 0, feedback);
            entry.setLong(1, 1, event.timestamp);
            entry.setLong(2, 1, event.duration);
            entry.setBool(7, 1, event.completed);
            RatingsRecord ratings = session.getRatings();
            List existing = (List) ratings.get(5);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = ratings.new FieldList<>(5, existing);
            }
            else
            {
                ArrayList created = Utils.createRatingList(ratings, 5, 1);
                list = ratings.new FieldList<>(5, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onAudioMediaPlayer(AudioMediaPlayerEvent event)
        {
            AudioPlayerEntry entry = new AudioPlayerEntry();
            AudioPlayerAction action = event.action;
            entry.set(0, action == null ? 0 : 1, action);
            EventsRecord events = session.getEvents();
            List existing = (List) events.get(3);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = events.new FieldList<>(3, existing);
            }
            else
            {
                ArrayList created = Utils.createEventList(events, 3, 1);
                list = events.new FieldList<>(3, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedArticleClick(NewsFeedArticleClickEvent event)
        {
            reportArticleEvent(105, 1, event);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedArticleImpression(NewsFeedArticleImpressionEvent event)
        {
            reportArticleEvent(106, 0, event);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onBlacklistedUrlResult(BlacklistedUrlResultEvent event)
        {
            BlacklistedUrlEntry entry = new BlacklistedUrlEntry();
            String url = event.url;
            entry.set(0, url == null ? 0 : 1, url);
            entry.setBool(1, 1, event.blocked);
            EventsRecord events = session.getEvents();
            List existing = (List) events.get(33);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = events.new FieldList<>(33, existing);
            }
            else
            {
                ArrayList created = Utils.createEventList(events, 33, 1);
                list = events.new FieldList<>(33, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsBar(NewsBarEvent event)
        {
            NewsBarEntry entry = new NewsBarEntry();
            NewsBarSource source = event.source;
            entry.set(0, source == null ? 0 : 1, source);
            NewsBarAction action = event.action;
            entry.set(1, action != null ? 1 : 0, action);
            EventsRecord events = session.getEvents();
            List existing = (List) events.get(19);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = events.new FieldList<>(19, existing);
            }
            else
            {
                ArrayList created = Utils.createEventList(events, 19, 1);
                list = events.new FieldList<>(19, created);
            }
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedArticleDuration(NewsFeedArticleDurationEvent event)
        {
            UsageRecord usage = session.getUsage();
            List existing = (List) usage.get(3);
            List list;
            if (existing != null && !existing.isEmpty())
            {
                list = usage.new FieldList<>(3, existing);
            }
            else
            {
                ArrayList created = Utils.createUsageList(usage, 3, -1);
                list = usage.new FieldList<>(3, created);
            }
            // Article durations are stored in raw milliseconds, unlike session durations, which
            // are stored in seconds.
            list.add(Long.valueOf(event.durationMs));
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFeatureActivation(FeatureTracker.FeatureActivationEvent event)
        {
            ProfileRecord record = session.getProfile();
            // This switches on the enum ordinal, and the feature numbers are not the ordinals
            // themselves. Ordinals 0 and 2 record nothing, and reordering the enum changes the
            // mapping.
            switch (event.feature.ordinal())
            {
                case 1:
                    record.addFeature(1);
                    break;
                case 3:
                    record.addFeature(3);
                    break;
                case 4:
                    record.addFeature(4);
                    break;
                case 5:
                    record.addFeature(8);
                    break;
                case 6:
                    record.addFeature(131);
                    break;
                case 7:
                    record.addFeature(5);
                    break;
                case 8:
                    record.addFeature(75);
                    break;
                case 9:
                    record.addFeature(15);
                    break;
                case 10:
                    record.addFeature(95);
                    break;
                case 11:
                    record.addFeature(12);
                    break;
                case 12:
                    record.addFeature(13);
                    break;
                case 13:
                    // This is recorded only when tab data is present and its URL is not a special
                    // page.
                    if (adsBlockedCounter == null || UrlUtils.isSpecialPage(adsBlockedCounter.url)) break;
                    record.addFeature(112);
                    break;
                case 14:
                    // This is recorded only when tab data is present and its URL is a special
                    // page.
                    if (adsBlockedCounter == null || !UrlUtils.isSpecialPage(adsBlockedCounter.url)) break;
                    record.addFeature(99);
                    break;
                case 15:
                    record.addFeature(101);
                    break;
                case 16:
                    record.addFeature(135);
                    break;
                case 17:
                    record.addFeature(133);
                    break;
                case 18:
                    record.addFeature(132);
                    break;
                case 19:
                    record.addFeature(134);
                    break;
                case 20:
                    record.addFeature(136);
                    break;
                default:
                    break;
            }
        }

		@Override
		@RuntimeMethodAnnotation
        public void onOperaMainActivityAutoOpenedStartPageTab(OperaMainActivity.AutoOpenedStartPageTabEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(102);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileHash(FileHashData event)
        {
            BinaryMessage interaction = session.getPlatform().getFileSharing(eventSink);
            List list;
            // Sent and received hashes go to separate list fields, 10 and 11.
            if (event.sent)
            {
                List existing = (List) interaction.get(10);
                if (existing != null && !existing.isEmpty())
                {
                    list = interaction.new FieldList<>(10, existing);
                }
                else
                {
                    ArrayList created = new ArrayList<>();
                    interaction.set(10, 1, created);
                    list = interaction.new FieldList<>(10, created);
                }
            }
            else
            {
                List existing = (List) interaction.get(11);
                if (existing != null && !existing.isEmpty())
                {
                    list = interaction.new FieldList<>(11, existing);
                }
                else
                {
                    ArrayList created = new ArrayList<>();
                    interaction.set(11, 1, created);
                    list = interaction.new FieldList<>(11, created);
                }
            }
            FileHashEntry entry = new FileHashEntry();
            entry.setLong(0, -1, event.durationMs);
            entry.setLong(1, -1, event.fileSize);
            FileHashType type = event.type;
            entry.set(2, type == null ? 0 : 1, type);
            list.add(entry);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileChooserFail(FileChooserMode.FileChooserFailEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(58);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFileChooserImageCapture(FileChooserMode.FileChooserImageCaptureEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(36);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartPagePullToRefresh(StartPagePullToRefreshEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(98);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onStartPageReloadButtonClicked(StartPageReloadButtonClickedEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(99);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onNewsFeedBackToTopClicked(NewsFeedBackToTopAndRefreshClickedEvent event)
        {
            ProfileRecord record = session.getProfile();
            record.addFeature(66);
        }

        @Override
        @RuntimeMethodAnnotation
        public void onFirebaseAvailability(FirebaseManager.AvailabilityEvent event)
        {
            BinaryMessage platform = session.getPlatform();
            FirebaseStats stats = (FirebaseStats) platform.get(34);
            // The stats object is created lazily and then read back, so later writes go to the
            // instance held by the platform record.
            if (stats == null)
            {
                platform.set(34, 1, new FirebaseStats());
                stats = (FirebaseStats) platform.get(34);
            }
            stats.setBool(12, 1, event.available);
        }
	}

    public static class CurrentPageTracker implements ResultListener6
    {
        public String url;
        public PageMetadata pageInfo;

        @Override
        public void onItem(Object item)
        {
            FeedEvent event = (FeedEvent)item;
            // A null item clears the current page state.
            if (event == null)
            {
                url = null;
                pageInfo = null;
            }
            else
            {
                url = event.location.toString();
                pageInfo = event.metadata;
            }
        }

        /**
         * When done, the state is cleared and this tracker stops observing the active page.
         */
        @Override
        public void onDone()
        {
            url = null;
            pageInfo = null;
            AppContext.getInstance().getActivePage().removeObserver(this);
        }
    }

	/**
	 * The private constructor limits creation to this file.
	 */
	public class OspSession extends ComponentFactory2
	{
	    private OspSession()
        {
        }
	}
}
