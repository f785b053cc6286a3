/*
 * Drives a feed section of recommended items. It loads them through a SectionLoader, keeps them
 * fresh against a cache lifetime, and reports a LOADING, BROKEN or LOADED state to registered
 * listeners. The constructor takes the item source and presenter sections from the host, builds
 * the loader, starts the first load and subscribes to lifetime updates. FetchQueue keeps one
 * consumer per fetch kind plus the callbacks waiting on it. onFetchFinished runs those callbacks
 * and may trigger refreshNow. refreshIfStale is the shared check used on activate, on resume, by
 * the delayed WeakRefreshTask and after refreshes. It also settles the news state once and posts a
 * NewsInitializedEvent.
 */
package com.opera.android.recommendations;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.news.NewsInitializedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AllTrueCallback;
import unnamed.BaseSection;
import unnamed.ChildSource;
import unnamed.DownloadListController;
import unnamed.DownloadListener3;
import unnamed.DownloadPresenter;
import unnamed.EventBus;
import unnamed.FirstCallback;
import unnamed.DataObserverRegistry;
import unnamed.DelegateManager;
import unnamed.EmptyPlaceholder;
import unnamed.LimitedSource;
import unnamed.ListItem2;
import unnamed.MainThread;
import unnamed.NewerCallback;
import unnamed.RecyclerSection;
import unnamed.RecommendationsCallback;
import unnamed.ResultCallback;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SectionLifecycle;
import unnamed.SectionLifecycleDefaults;
import unnamed.SectionLoader;
import unnamed.Subscription;
import unnamed.ViewHolderFactory;

public class RecommendationsSection implements DownloadPresenter.SectionListener, ChildSource, SectionLifecycle, RecyclerSection {

	/**
	 * Lifetime of loaded items before they are refreshed; may be changed by {@link UpdateCacheTTLEvent}.
	 */
	public static long cacheTtlMillis = TimeUnit.HOURS.toMillis(1L);

	/**
	 * Whether there's a pending callback to refresh stale items.
	 */
	public boolean refreshScheduled;

	/**
	 * Whether this section is currently active.
	 */
	public boolean active;

	/**
	 * Whether we're now listed as paused and should not reload resources.
	 */
	public boolean paused;

	/**
	 * Whether a reload was requested while paused.
	 */
	public boolean pendingInit;

	/**
	 * Whether the first load of list items has finished.
	 */
	public boolean loaded;

	/**
	 * Whether the first load of list items is in progress.
	 */
	public boolean loading;

	/**
	 * What the host should display.
	 */
	public ChildSource.ControllerMode state;

	/**
	 * A set, so adding the same listener twice registers it only once.
	 */
	public HashSet<ChildSource.AdapterObserver> stateListeners = new HashSet<>();

	public Subscription subscription;

	/**
	 * Whether a refresh was started when the section became active.
	 */
	public boolean refreshedOnActivate;

	/**
	 * Whether the section has been destroyed.
	 */
	public boolean destroyed;

	/**
	 * Maximum number of newer items to show; no limit when not positive.
	 */
	public int limit;

	/**
	 * Running total of items let through by trimToLimit; once it reaches limit, later batches come
	 * back empty.
	 */
	public int shownCount;

	/**
	 * If non-null, whether a refresh was started when the news state first became known.
	 */
	public Boolean newsInitialized;

	/**
	 * Inner class, so its consumers and waiting callbacks reach this section's loader directly.
	 */
	public final FetchQueue fetchQueue = new FetchQueue();
	public final DownloadListController host;
	public final Runnable refreshTask;
	public final DownloadListener3 source;
	public final boolean hasHeader;
	public final SectionLoader loader;
	/**
	 * Kept so destroy can unregister it from the EventBus; null afterwards.
	 */
	public CacheTtlSubscriber ttlSubscriber;
	/** The page's placeholder while the section loads; set by the factory that builds it. */
	public EmptyPlaceholder pageState;

	public RecommendationsSection(DownloadListController host) {
		this.host = host;
		// The delayed task holds the section only weakly, so a pending postDelayed does not keep
		// it reachable.
		refreshTask = new WeakRefreshTask(new WeakReference<>(this));
		ListLoadListener loadListener = new ListLoadListener();

		source = this.host.getConfig();
		hasHeader = this.host.isActive();

		DownloadPresenter presenter = this.host.getState();
		// The section registers as the presenter's listener before the loader is built from the
		// presenter's sections.
		presenter.listener = this;

		// The OLDER section is wrapped in a LimitedSource with 6 as its argument before being
		// given to the loader.
		LimitedSource olderSource =
			new LimitedSource<>(presenter.sections.get(BaseSection.LoadType.OLDER), 6);

		loader = new SectionLoader(presenter.sections.get(BaseSection.LoadType.NEWER),
			olderSource,
			presenter.sections.get(BaseSection.LoadType.REFRESH));
		loader.sectionListener = loadListener;

		// loadIfNeeded sets loading, so later calls do nothing until this first fetch reports
		// back.
		loadIfNeeded();
		EventBus.register(ttlSubscriber = new CacheTtlSubscriber());
	}

	/**
	 * Static entry point used by ListLoadListener; force is passed through unchanged.
	 */
	public static boolean triggerRefreshIfStale(RecommendationsSection section, boolean force) {
		return section.refreshIfStale(force);
	}

	/**
	 * Equivalent to onFetchFinished with refresh set to true.
	 */
	public static void onFetched(RecommendationsSection section, List list, boolean success) {
		section.onFetchFinished(list, success, true);
	}

	public static void onFetchedWithRefresh(RecommendationsSection section, List list, boolean success, boolean refresh) {
		section.onFetchFinished(list, success, refresh);
	}

	/**
	 * Loads or refreshes the items if they are older than the cache lifetime, otherwise schedules a later check.
	 * Returns whether a load or refresh was started.
	 */
	public final boolean refreshIfStale(boolean force) {
		boolean active = this.active;
		boolean refreshed = false;
		// An inactive section starts nothing and returns false, but it still takes part in the
		// news-state step below.
		if (active) {
			long timestamp = host.getTimestamp();
			// For -1 the age check is skipped and loadIfNeeded runs; the call counts as a refresh
			// even if a load is already in progress.
			if (timestamp == -1L) {
				loadIfNeeded();
				refreshed = true;
			} else {
				long currentTimeMillis = System.currentTimeMillis();
				// Example: loaded at 1,000,000, TTL 3,600,000 and now 4,000,000 gives timeLeft
				// 600,000, so a check is posted ten minutes later; at 4,600,000 or later the items
				// are stale.
				long timeLeft = timestamp + cacheTtlMillis - currentTimeMillis;
				// While the loader has a refresh queued, nothing is scheduled or fetched and the
				// result stays false.
				if (!loader.refreshQueued) {
					if (timeLeft > 0L) {
						// Only one delayed check is posted at a time; cancelScheduledRefresh
						// clears this flag along with the callback.
						if (!refreshScheduled) {
							refreshScheduled = true;
							MainThread.postDelayed(refreshTask, timeLeft);
						}
					} else {
						cancelScheduledRefresh();
						// force asks for a full refresh; otherwise only newer items are fetched,
						// and only if no newer consumer exists yet.
						if (force) {
							fetchQueue.enqueueRefresh(null);
						} else {
							FetchQueue queue = fetchQueue;
							if (queue.newerLoader == null) {
								NewerCallback consumer = new NewerCallback(queue);
								queue.newerLoader = consumer;
								queue.section().loader.fetchNewer(consumer);
							}
						}
						refreshed = true;
					}
				}
			}
		}
		// The first call made while the host is enabled fixes newsInitialized to whether a fetch
		// started. If the first load has already finished, the event is posted here; otherwise the
		// callback in loadIfNeeded posts it.
		if (host.isEnabled() && newsInitialized == null) {
			newsInitialized = refreshed;
			if (loaded) {
				EventBus.post(new NewsInitializedEvent(!refreshed));
			}
		}
		return refreshed;
	}

	@Override
	public int getItemCount() {
		return source.getItemCount();
	}

	@Override
	public List<ListItem2> getItems() {
		return source.getItems();
	}

	public final void loadIfNeeded() {
		// Guards against overlapping first loads; reloadItems clears both flags to allow another
		// one.
		if (!loaded && !loading) {
			loading = true;
			// Runs when the first fetch reports back, whatever its success value, and posts the
			// news event if refreshIfStale has already decided it.
			ResultCallback<Boolean> callback = result -> {
				loading = false;
				loaded = true;
				if (host.isEnabled()) {
					Boolean newsInitialized = this.newsInitialized;
					if (newsInitialized != null) {
						EventBus.post(new NewsInitializedEvent(!newsInitialized));
					}
				}
			};
			// With no recorded timestamp a refresh fetch is used; otherwise a first-page load is
			// used.
			if (host.getTimestamp() == -1L) {
				fetchQueue.enqueueRefresh(callback);
			} else {
				fetchQueue.enqueueLoad(callback);
			}
			// Brings the state in line with the source right away, before the fetch completes.
			updateStatus();
		}
	}

	@Override
	public void addListener(DataObserverRegistry.ItemObserver observer) {
		source.addListener(observer);
	}

	public void reloadItems() {
		// While paused, the request is only recorded in pendingInit and the items are left
		// untouched.
		if (paused) {
			pendingInit = true;
			return;
		}
		loaded = false;
		loading = false;

		source.clear();

		// refreshNow resets the host before checking staleness; the first load is posted so it
		// runs after this call returns.
		refreshNow();
		MainThread.post(this::loadIfNeeded);
	}

	public final void onFetchFinished(List<ResultCallback<Boolean>> callbacks, boolean success, boolean refresh) {
		// A refresh result re-runs refreshNow unless a refresh is still queued after a failed
		// fetch, e.g. success false with refreshQueued true skips it.
		if (refresh && (!loader.refreshQueued || success)) {
			refreshNow();
		}
		updateStatus();
		// TRUE means a refresh started when the news state was decided. Once loaded, the first
		// finished fetch posts NewsInitializedEvent(true) and sets the flag to FALSE, so this is
		// posted only once.
		if (host.isEnabled() && loaded) {
			Boolean newsInitialized = this.newsInitialized;
			if (newsInitialized != null && newsInitialized) {
				this.newsInitialized = Boolean.FALSE;
				EventBus.post(new NewsInitializedEvent(true));
			}
		}
		// The callbacks are copied and the shared list is cleared before any is run, so a callback
		// that enqueues another fetch adds to the emptied list and is not run in this loop.
		ArrayList<ResultCallback<Boolean>> pending = new ArrayList<>(callbacks);
		callbacks.clear();
		for (ResultCallback<Boolean> callback : pending) {
			callback.onResult(success);
		}
	}

	public final void refreshNow() {
		// Drops any delayed check, resets the host and immediately re-checks staleness without
		// forcing a full refresh.
		cancelScheduledRefresh();
		host.reset();
		refreshIfStale(false);
	}

	/**
	 * Notifies the listeners only when the state really changes.
	 */
	public final void setState(ChildSource.ControllerMode state) {
		if (state == this.state) {
			return;
		}
		this.state = state;
		// Iterates over a copy so a listener may unregister itself during the callback.
		for (ChildSource.AdapterObserver observer : new HashSet<>(stateListeners)) {
			observer.onStateChanged(state);
		}
	}

	public final void updateStatus() {
		// An empty source is BROKEN while the loader has a refresh queued and LOADING otherwise;
		// any item at all gives LOADED.
		if (source.getItemCount() == 0) {
			setState(loader.refreshQueued ? ChildSource.ControllerMode.BROKEN : ChildSource.ControllerMode.LOADING);
		} else {
			setState(ChildSource.ControllerMode.LOADED);
		}
	}

	@Override
	public ViewHolderFactory getPrimaryAdapter() {
		return host.getHeader();
	}

	@Override
	public void deactivate() {
		// Returns early after destroy or when already inactive; otherwise it stops the host and
		// the delayed check before telling the source.
		if (destroyed) {
			return;
		}
		if (!active) {
			return;
		}
		host.stop();
		active = false;
		cancelScheduledRefresh();
		source.onDeactivated();
	}

	@Override
	public ViewHolderFactory getSecondaryAdapter() {
		return host.getFooter();
	}

	@Override
	public void onStart() {
		SectionLifecycleDefaults.onStart(this);
	}

	@Override
	public void onStop() {
		SectionLifecycleDefaults.onStop(this);
	}

	@Override
	public void refresh(ResultCallback<Boolean> callback) {
		cancelScheduledRefresh();
		fetchQueue.enqueueRefresh(callback);
	}

	@Override
	public void fetchAll(ResultCallback<Boolean> callback) {
		cancelScheduledRefresh();
		// Completes the callback once all three fetches have finished.
		AllTrueCallback combined = new AllTrueCallback(3, callback);
		FetchQueue queue = fetchQueue;
		// Reuses any consumer that already exists and creates only the missing ones, so each kind
		// keeps at most one consumer.
		SectionLoader.ItemsConsumer first = queue.firstLoader;
		if (first == null) {
			first = queue.firstLoader = new FirstCallback(queue);
		}
		SectionLoader.ItemsConsumer newer = queue.newerLoader;
		if (newer == null) {
			newer = queue.newerLoader = new NewerCallback(queue);
		}
		SectionLoader.ItemsConsumer refresh = queue.refreshLoader;
		if (refresh == null) {
			refresh = queue.refreshLoader = new RecommendationsCallback(queue);
		}
		// The same combined callback is queued once on each of the three lists.
		queue.olderCallbacks.add(combined);
		queue.newerCallbacks.add(combined);
		queue.refreshCallbacks.add(combined);
		SectionLoader loader = queue.section().loader;
		// A fetch kind the loader cannot perform is completed at once with an empty list, so that
		// kind still reports back.
		if (loader.canFetchNewer) {
			loader.fetchNewer(newer);
		} else {
			newer.onResults(new ArrayList<>());
		}
		if (loader.canFetchFirst) {
			loader.fetchFirst(first);
		} else {
			first.onResults(new ArrayList<>());
		}
		if (loader.canFetchRefresh) {
			loader.fetchRefresh(refresh);
		} else {
			refresh.onResults(new ArrayList<>());
		}
	}

	@Override
	public void addStateListener(ChildSource.AdapterObserver listener) {
		stateListeners.add(listener);
	}

	@Override
	public void removeStateListener(ChildSource.AdapterObserver listener) {
		stateListeners.remove(listener);
	}

	@Override
	public void attachTo(RecyclerView view, LinearLayoutManager manager) {
		host.attachTo(view);
	}

	@Override
	public void removeListener(DataObserverRegistry.ItemObserver observer) {
		source.removeListener(observer);
	}

	@Override
	public void onPause() {
		if (destroyed) {
			return;
		}
		// Only the delayed staleness check is cancelled here.
		cancelScheduledRefresh();
	}

	@Override
	public void onResume() {
		if (destroyed) {
			return;
		}
		// On resume, stale items are refreshed with force set, which requests a full refresh
		// rather than newer items only.
		refreshIfStale(true);
	}

	@Override
	public SectionLifecycle getLifecycle() {
		return this;
	}

	/**
	 * The section's lifecycle as the feed forwards it (as PresenterLifecycle and StartPageFragment
	 * call it): a refresh with a callback refreshes the items and reports whether that worked.
	 */
	@Override
	public DelegateManager getController() {
		return new DelegateManager() {
			@Override
			public void onStop() {
				RecommendationsSection.this.onStop();
			}

			@Override
			public void activate() {
				RecommendationsSection.this.activate();
			}

			@Override
			public void deactivate() {
				RecommendationsSection.this.deactivate();
			}

			@Override
			public void refresh(ResultCallback<Boolean> callback) {
				RecommendationsSection.this.refresh(callback);
			}

			@Override
			public void onPause() {
				RecommendationsSection.this.onPause();
			}

			@Override
			public void onResume() {
				RecommendationsSection.this.onResume();
			}

			@Override
			public void destroy() {
				RecommendationsSection.this.destroy();
			}

			@Override
			public void onStart() {
				RecommendationsSection.this.onStart();
			}
		};
	}

	@Override
	public void destroy() {
		if (destroyed) {
			return;
		}
		// When still active, it stops the host and the source the same way deactivate does.
		if (active) {
			host.stop();
			source.onDeactivated();
			active = false;
		}
		subscription = null;
		// From here on, activate, deactivate, onPause, onResume and destroy return at once.
		destroyed = true;
		CacheTtlSubscriber ttlSubscriber = this.ttlSubscriber;
		if (ttlSubscriber != null) {
			EventBus.unregisterQuietly(ttlSubscriber);
			this.ttlSubscriber = null;
		}
	}

	@Override
	public void activate() {
		if (destroyed) {
			return;
		}
		if (active) {
			return;
		}
		// The flag is set first because refreshIfStale does nothing while the section is inactive.
		active = true;
		host.start();

		// Records whether a load or refresh started, and the source is told the same value.
		boolean freshAtStart = refreshedOnActivate = refreshIfStale(true);
		source.onActivated(freshAtStart);
	}

	@Override
	public ChildSource.ControllerMode getState() {
		return state;
	}

	public final void cancelScheduledRefresh() {
		// Clears the flag and removes the posted task from the main handler, so refreshIfStale may
		// schedule a new one.
		refreshScheduled = false;
		MainThread.mainHandler.removeCallbacks(refreshTask);
	}

	/**
	 * EventBus subscriber that replaces the shared static lifetime, which affects every section,
	 * and re-checks this section at once through refreshNow.
	 */
	public class CacheTtlSubscriber {
		@RuntimeMethodAnnotation
		public void onCacheTtlUpdated(UpdateCacheTTLEvent event) {
			cacheTtlMillis = event.ttlMillis;
			RecommendationsSection.this.refreshNow();
		}
	}

	/**
	 * Event carrying the new cache lifetime in milliseconds.
	 */
	public static class UpdateCacheTTLEvent {
		public final long ttlMillis;

		public UpdateCacheTTLEvent(long ttlMillis) {
			this.ttlMillis = ttlMillis;
		}
	}

	/**
	 * Loader listener: each load-state change updates the state and, unless a refresh is queued,
	 * fetches all three kinds; a true combined result then runs a non-forced staleness check.
	 */
	public class ListLoadListener implements SectionLoader.SectionListener {
		public void onRefreshResult(Boolean refreshed) {
			if (refreshed) {
				RecommendationsSection.triggerRefreshIfStale(RecommendationsSection.this, false);
			}
		}

		@Override
		public void onLoadStateChanged() {
			RecommendationsSection.this.updateStatus();
			RecommendationsSection section = RecommendationsSection.this;
			if (!section.loader.refreshQueued) {
				section.fetchAll(this::onRefreshResult);
			}
		}
	}

	/**
	 * Holds one consumer per fetch kind (first, newer, refresh) and the callbacks waiting on each.
	 * While a consumer is non-null, later requests for that kind only add callbacks and start no
	 * new fetch.
	 */
	public class FetchQueue {
		public final RecommendationsSection owner = RecommendationsSection.this;
		public SectionLoader.ItemsConsumer firstLoader;
		public SectionLoader.ItemsConsumer newerLoader;
		public SectionLoader.ItemsConsumer refreshLoader;

		public final ArrayList<ResultCallback<Boolean>> olderCallbacks = new ArrayList<>();
		public final ArrayList<ResultCallback<Boolean>> newerCallbacks = new ArrayList<>();
		public final ArrayList<ResultCallback<Boolean>> refreshCallbacks = new ArrayList<>();

		/**
		 * Cuts the items so that no more than the section's limit are shown in total.
		 */
		public static List trimToLimit(FetchQueue queue, List items) {
			RecommendationsSection section = queue.section();
			int limit = section.limit;
			// Example: limit 10, shownCount 7 and 5 items give remaining 3, so the first 3 are
			// returned and shownCount becomes 10. With 2 items both are returned and shownCount
			// becomes 9; at shownCount 10 any batch becomes empty.
			if (limit > 0) {
				int shownCount = section.shownCount;
				if (shownCount < limit) {
					int remaining = limit - shownCount;
					if (items.size() > remaining) {
						RecommendationsSection owner = queue.section();
						owner.shownCount = owner.limit;
						// subList returns a view backed by the given list, not a copy.
						return items.subList(0, remaining);
					}
					RecommendationsSection owner = queue.section();
					int shown = owner.shownCount;
					owner.shownCount = items.size() + shown;
				} else {
					items = Collections.emptyList();
				}
			}
			return items;
		}

		public void enqueueLoad(ResultCallback<Boolean> callback) {
			// A first-page fetch starts only when no first consumer exists; a given callback joins
			// olderCallbacks either way.
			if (firstLoader == null) {
				firstLoader = new FirstCallback(this);
				if (callback != null) {
					olderCallbacks.add(callback);
				}
				RecommendationsSection.this.loader.fetchFirst(firstLoader);
			} else if (callback != null) {
				olderCallbacks.add(callback);
			}
		}

		public void enqueueRefresh(ResultCallback<Boolean> callback) {
			// Same pattern for refreshes: a new consumer and fetchRefresh only when refreshLoader
			// is null, otherwise the callback just waits.
			if (refreshLoader == null) {
				refreshLoader = new RecommendationsCallback(this);
				if (callback != null) {
					refreshCallbacks.add(callback);
				}
				RecommendationsSection.this.loader.fetchRefresh(refreshLoader);
			} else if (callback != null) {
				refreshCallbacks.add(callback);
			}
		}

		private RecommendationsSection section() {
			return RecommendationsSection.this;
		}
	}

	/**
	 * Delayed staleness check posted by refreshIfStale; it holds the section weakly so the pending
	 * message does not keep it alive.
	 */
	public static class WeakRefreshTask implements Runnable {
		public final WeakReference<RecommendationsSection> refreshRef;

		public WeakRefreshTask(WeakReference<RecommendationsSection> refreshRef) {
			this.refreshRef = refreshRef;
		}

		@Override
		public void run() {
			// The section is read once into a local so it cannot be cleared between the check
			// and the calls below.
			RecommendationsSection section = refreshRef.get();
			if (section == null) {
				return;
			}

			// The flag is cleared first so refreshIfStale can post the next check for the
			// remaining time.
			section.refreshScheduled = false;
			section.refreshIfStale(false);
		}
	}
}
