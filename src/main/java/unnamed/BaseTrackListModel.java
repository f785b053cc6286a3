/*
 * Keeps a growing list of inline video presenters built from loaded requests and reports changes
 * to two kinds of observers: item observers through the notifier and state observers through
 * stateListeners. Subclasses implement loadInternal, and createLoadTask wraps it in a Runnable. A
 * TrackLoadCallback receives the load result, turns it into appended items or a BROKEN state, and
 * then reports the outcome to the caller. The state starts as LOADING and moves to LOADED whenever
 * a non-empty batch is appended.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackListModel implements ChildSource {

	public final ViewHolderFactory host;

	public final NewsFeedController repository;

	public final PresenterFactory trackMapper;

	public final VideoPlayer playbackController;

	public final AppConfig settings;

	/**
	 * Backing list; getItems returns a copy rather than this list, and appendItems casts each
	 * entry to InlineVideoPresenter when checking for duplicates.
	 */
	public final List<ListItem2> items = new ArrayList<>();

	public final DataObserverNotifier notifier = new DataObserverNotifier();

	public final ListenerList<AdapterObserver> stateListeners = new ListenerList<>();

	/**
	 * Set through setState so that state listeners are notified of each change.
	 */
	public ControllerMode state = ControllerMode.LOADING;


	public BaseTrackListModel(ViewHolderFactory host, NewsFeedController repository, PresenterFactory trackMapper, VideoPlayer playbackController, AppConfig settings) {
		this.host = host;
		this.repository = repository;
		this.trackMapper = trackMapper;
		this.playbackController = playbackController;
		this.settings = settings;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public List<ListItem2> getItems() {
		return new ArrayList<>(items);
	}

	@Override
	public void addListener(ItemObserver observer) {
		notifier.observers.add(observer);
	}

	@Override
	public void removeListener(ItemObserver observer) {
		notifier.observers.remove(observer);
	}

	@Override
	public void addStateListener(AdapterObserver stateObserver) {
		stateListeners.add(stateObserver);
	}

	@Override
	public void removeStateListener(AdapterObserver stateObserver) {
		stateListeners.remove(stateObserver);
	}

	@Override
	public ViewHolderFactory getPrimaryAdapter() {
		return host;
	}

	@Override
	public DelegateManager getController() {
		return null;
	}

	@Override
	public ViewHolderFactory getSecondaryAdapter() {
		// This model has only a primary adapter, so asking for a secondary one always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public void attachTo(RecyclerView rv, LinearLayoutManager lm) {
		FeedUtils.attach(this, rv, lm);
	}

	@Override
	public ControllerMode getState() {
		return state;
	}

	public Runnable createLoadTask(ResultCallback<Boolean> callback) {
		// The load does not start until the Runnable is run, so the caller decides when and on
		// which thread it happens.
		return () -> loadInternal(callback);
	}

	public abstract void loadInternal(ResultCallback<Boolean> callback);

	public void setState(ControllerMode state) {
		// Setting the current state again notifies nobody, so repeated LOADED calls after each
		// append reach listeners only on a real change.
		if (state == this.state) {
			return;
		}

		this.state = state;

		for (AdapterObserver observer : stateListeners) {
			observer.onStateChanged(state);
		}
	}

	/**
	 * Non-MediaItem entries are skipped; observers learn the new items' start index, which is
	 * the old item count.
	 */
	public void appendItems(List<AbstractRequest> tracks) {
		// The old count is the start index given to observers: with 5 items listed and 3 new ones
		// accepted, notifyInserted gets 5 and the 3 new items.
		int oldCount = items.size();

		List<ListItem2> newItems = new ArrayList<>();
		for (AbstractRequest track : tracks) {
			// Only media items that are not already listed are added.
			if (track instanceof VideoCard) {
				boolean isDuplicate = false;
				for (ListItem2 oi : items) {
					if (((InlineVideoPresenter) oi).mediaItem.equals(track)) {
						isDuplicate = true;
						break;
					}
				}
				if (isDuplicate) {
					continue;
				}
				newItems.add(new InlineVideoPresenter(repository, (VideoCard) track, trackMapper, playbackController, null, null, null, this.settings, false));
			}
		}

		items.addAll(newItems);
		notifier.notifyInserted(oldCount, newItems);
		// This runs even when every track was a duplicate, so any non-empty batch leaves the state
		// at LOADED.
		setState(ControllerMode.LOADED);
	}

	/**
	 * Empty and failed loads mark the model BROKEN only when nothing is listed yet, so a failed
	 * later page keeps the earlier items and their state.
	 */
	public class TrackLoadCallback implements LoadCallback2<AbstractRequest> {
		public ResultCallback<Boolean> onDone;

		public TrackLoadCallback(ResultCallback<Boolean> onDone) {
			this.onDone = onDone;
		}

		@Override
		public void onLoaded(List<AbstractRequest> tracks) {
			if (tracks.isEmpty()) {
				if (items.isEmpty()) {
					setState(ControllerMode.BROKEN);
				}
			} else {
				appendItems(tracks);
			}

			// onDone is optional; true means the load completed, even when it returned no tracks.
			if (onDone != null) {
				onDone.onResult(true);
			}
		}

		@Override
		public void onFailure() {
			if (items.isEmpty()) {
				setState(ControllerMode.BROKEN);
			}

			if (onDone != null) {
				onDone.onResult(false);
			}
		}
	}
}
