/*
 * Presenter that loads a list from an ItemLoader and feeds each result into an AsyncListDiffer,
 * whose updates reach items and eventDispatcher through PendingUpdateList. One shared load is kept
 * in loadingState and subscription, and clearSubscription nulls both when the load is cancelled or
 * ends. A success sets LOADED and an HttpError sets BROKEN. Once loaded, refresh goes through the
 * loader; before that, it starts or joins the current load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public abstract class ListLoaderBase<ItemType extends ListItem2> extends AbstractListPresenter implements ValueObserver, DelegateManager {
	public CompositeDisposable2 subscription;
	public Flowable<List<ItemType>> loadingState;
	public final ArrayList<ItemType> items = new ArrayList<>();
	public final Scheduler scheduler;
	public final ItemLoader<ItemType> itemLoader;
	public final AsyncListDiffer<ItemType> cache;

	public ListLoaderBase(Scheduler scheduler, Executor executor, ItemLoader<ItemType> itemLoader, MyersDiff.ItemCallback<ItemType> callback) {
		this.scheduler = scheduler;
		this.itemLoader = itemLoader;
		// Reads cache.currentList at call time, so it can be built before cache is assigned below.
		Supplier3 itemsSupplier = new Supplier3() {
			@Override
			public Object get() {
				return ListLoaderBase.this.cache.currentList;
			}
		};
		DataObserverNotifier eventDispatcher = this.eventDispatcher;
		PendingUpdateList mockList = new PendingUpdateList<>(scheduler, this.items, itemsSupplier, eventDispatcher);
		Object mainThreadExecutor = AsyncListDiffer.MAIN_THREAD_EXECUTOR;
		ParallelTask.ParallelTaskBuilder<ItemType> builder = new ParallelTask.ParallelTaskBuilder<>(callback);
		builder.executor = executor;
		ParallelTask task = builder.build();
		this.cache = new AsyncListDiffer<>(mockList, task);
		// Loading starts here, after cache is set, because the success handler submits into it.
		this.loadItems();
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public List<ListItem2> getItems() {
		// Returns a read-only view, so later changes to items show through it.
		return Collections.unmodifiableList(this.items);
	}

	public void loadItems() {
		// A running load is reused; a new one starts only after clearSubscription has nulled the
		// fields.
		if(this.subscription == null) {
			Flowable<List<ItemType>> published = this.itemLoader.load().observeOn(this.scheduler);
			int bufferSize = Flowable.BUFFER_SIZE;
			Checks.verifyPositive(bufferSize, "bufferSize");
			// Shares a single load between all subscribers
			ResultSource<List<ItemType>> source = (ResultSource) PublishOperators.publish(published, bufferSize);
			Flow2 flowable = source.createSource();
			int listSizeMax = source.getCount();
			FlowablePublish publishFlow = new FlowablePublish(flowable, listSizeMax);
			this.loadingState = new RefCountObservable(publishFlow);
			this.subscription = new CompositeDisposable2();
			// Both this cancel hook and the after-terminate hook below null the fields, so the
			// next loadItems call can start a fresh load.
			CompletableAction callbackOnCancel = this::clearSubscription;
			Flowable flowable1 = this.loadingState;
			ThrowingConsumer onSubscribe = Functions.EMPTY_CONSUMER;
			LongConsumer onRequest = Functions.EMPTY_LONG_CONSUMER;

			Objects.requireNonNull(onSubscribe, "onSubscribe is null");
			Objects.requireNonNull(onRequest, "onRequest is null");
			Objects.requireNonNull(callbackOnCancel, "onCancel is null");

			Flowable<List<ItemType>> lifecycleFlow = new SubscribeCallbackOperator(flowable1, onSubscribe, onRequest, callbackOnCancel);
			CompletableAction onAfterTerminate = this::clearSubscription;
			ThrowingConsumer<Object> emptyConsumer = Functions.EMPTY_CONSUMER;
			CompletableAction item = Functions.EMPTY_ACTION;
			this.subscription.add(lifecycleFlow.doOnEach(emptyConsumer, emptyConsumer, item, onAfterTerminate).subscribe((items) -> {
				this.cache.submitList(items);
				this.setState(ControllerMode.LOADED);
			}, (throwable) -> {
				// Only an HttpError marks the presenter broken; any other error goes to
				// CoroutineBuilders.onError and leaves the state unchanged.
				if (throwable instanceof HttpError) {
					this.setState(ControllerMode.BROKEN);
				} else {
					CoroutineBuilders.onError(throwable);
				}
			},
					Functions.EMPTY_ACTION,
					UnboundedRequester.INSTANCE));
		}
	}

	public final void clearSubscription() {
		this.loadingState = null;
		this.subscription = null;
	}

	@Override
	public void onStop() {
		// This only disposes; the fields are nulled only through clearSubscription.
		if(this.subscription != null) {
			this.subscription.dispose();
		}
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void refresh(ResultCallback<Boolean> callback) {
		// Once loaded, refresh is handed to the loader with the callback. Otherwise the callback
		// gets true for each emitted list and false on error or on completion, so it can be called
		// more than once.
		if(this.state == ControllerMode.LOADED) {
			this.itemLoader.refresh(callback);
		} else {
			this.loadItems();
			if(this.loadingState != null && this.subscription != null && callback != null) {
				this.subscription.add(this.loadingState.subscribe((v) -> {
					callback.onResult(Boolean.valueOf(true));
				}, (v) -> {
					callback.onResult(Boolean.valueOf(false));
				}, () -> {
					callback.onResult(Boolean.valueOf(false));
				}, UnboundedRequester.INSTANCE));
			}
		}

	}

	@Override
	public void observe(ResultCallback<Boolean> callback) {
		refresh(callback);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public DelegateManager getController() {
		return this;
	}

	@Override
	public void destroy() {
		if(this.subscription != null) {
			this.subscription.dispose();
		}
	}

	@Override
	public void onStart() {
		this.loadItems();
	}

	public interface ItemLoader<ItemType> {
		void refresh(ResultCallback<Boolean> callback);

		Flowable<List<ItemType>> load();
	}
}
