/*
 * Downloads news articles and their images for offline reading, stores the articles in the
 * offline_articles table and reports progress. startOfflineDownload cancels any earlier run and
 * builds a set of Rx chains in which the fetched articles are shared by a per-article download
 * chain, an image chain, a progress counter and a chain that collects and saves them all. The
 * running progress publisher is exposed through stateSubject so other observers can attach, while
 * pendingSubscription and cancelable let cancel() stop it. Separately, categories joins the stored
 * articles with the current category names for display.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.room.RoomSQLiteQuery;

import com.opera.android.news.offline.database_room.OfflineNewsDatabase;
import com.opera.android.news.offline.database_room.OfflineNewsDatabase_Impl;
import com.opera.android.news.offline.stats.OfflineNewsDownloadCompleteEvent;
import com.opera.android.news.offline.stats.OfflineNewsDownloadStartedEvent;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

public class OfflineNewsDownloader {
    /**
     * Holds the progress publisher of the running download, or empty when idle; new observers get
     * the current value.
     */
    public final RxBehaviorProcessor<Optional<Flowable<DownloadProgress>>> stateSubject = new RxBehaviorProcessor<>();
    public final DispatcherProvider schedulers;
    public final OfflineNewsSettings prefs;
    public final PagesSyncManager settingsProvider;
    public final OfflineNewsDao dao;
    public final OfflineNewsFetcher loader;
    public final OfflineNewsStorage categoryHelper;
    public final Flowable<List<DownloadItem4>> categories;
    /**
     * Subject fed by the running download; set after its chain is subscribed and cleared by the
     * lambda given in startOfflineDownload when that chain finishes.
     */
    public RxBehaviorProcessor<DownloadProgress> pendingSubscription;
    /**
     * Upstream subscription of the running download, captured on subscribe so cancel() can stop
     * it.
     */
    public Subscription cancelable;

    public OfflineNewsDownloader(OfflineNewsDatabase offlineNewsDatabase, DispatcherProvider schedulers,
                          PagesSyncManager settingsProvider, OfflineNewsFetcher loader,
                          OfflineNewsStorage categoryHelper, OfflineNewsSettings prefs) {
        // Starting empty lets observeState report idle before any download has run.
        this.stateSubject.onNext(Optional.empty());
        OfflineNewsDatabase_Impl databaseImpl = (OfflineNewsDatabase_Impl) offlineNewsDatabase;
        OfflineNewsDao offlineNewsDao;
        // Double-checked creation under a lock on the database instance, so concurrent
        // constructions end up sharing one DAO.
        if (databaseImpl.offlineNewsDao != null) {
            offlineNewsDao = databaseImpl.offlineNewsDao;
        } else {
            synchronized (databaseImpl) {
                if (databaseImpl.offlineNewsDao == null) {
                    databaseImpl.offlineNewsDao = new OfflineNewsDaoImpl(databaseImpl);
                }
                offlineNewsDao = databaseImpl.offlineNewsDao;
            }
        }
        this.dao = offlineNewsDao;
        this.schedulers = schedulers;
        this.settingsProvider = settingsProvider;
        this.loader = loader;
        this.categoryHelper = categoryHelper;
        this.prefs = prefs;

        Flowable<Map<String, String>> nameIdPublisher = ((PagesSyncManagerImpl) this.settingsProvider).categoryRepository.observe()
                .m(list -> {
                    // Maps category id to name, sized to the list; a repeated id keeps the last
                    // name seen.
                    Map<String, String> map = new HashMap<>(list.size());
                    for (Category category : list) {
                        map.put(category.id, category.name);
                    }
                    return map;
                })
                .toFlowable(BufferStatus.LATEST)
                .observeOn(this.schedulers.main());
        OfflineNewsDaoImpl daoImpl = (OfflineNewsDaoImpl) this.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_articles", 0);
        // The query runs on the io scheduler (Room refuses the main thread). Recombines whenever either the category map or the offline_articles table changes, so
        // item names follow renamed categories without a reload.
        this.categories = Flowable.combineLatest(nameIdPublisher, RxRoom.createFlowable(daoImpl.database, false, new String[]{"offline_articles"},
                new ArticlesQueryCallable(daoImpl, query)).subscribeOn(this.schedulers.io()).observeOn(this.schedulers.main()), this::mapToItems);
        // The controller learns how many articles are stored (the menu's offline news row), also
        // when they come from the automatic download with no page open.
        this.categories.subscribe(items -> AppContext.getOfflineNewsController().updateHasContent(items.size()),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
    }

    /**
     * Fraction of the expected total, e.g. total 50 and count 10 give 0.2. Before this is used,
     * startOfflineDownload checks that the total is positive.
     */
    public static DownloadProgress toProgress(int total, Integer count) throws Exception {
        int value = count;
        return new DownloadProgress(value, value * 1f / total, DownloadProgress.UpdateStatus.UPDATE);
    }

    public void cancel() {
        // When nothing runs, both fields are null and this does nothing. Otherwise the subject is
        // completed for current observers and the upstream is cancelled separately.
        RxBehaviorProcessor<DownloadProgress> pendingSubscription = this.pendingSubscription;
        if (pendingSubscription != null) {
            pendingSubscription.onComplete();
        }

        Subscription cancelable = this.cancelable;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    /**
     * Runs on the io scheduler through createDownloadSingle. The given list is shuffled in place
     * before insertion, so stored order differs from fetch order. An empty list writes nothing,
     * records nothing and returns an empty progress.
     */
    public DownloadProgress downloadArticles(List<ArticleEntry> entries) throws Exception {
        int size = entries.size();
        if (size > 0) {
            Collections.shuffle(entries);
            this.dao.insertArticles(entries);
            this.prefs.recordDownload(size);
            // Success reports the saved count with the fraction 1.
            return new DownloadProgress(size, 1f, DownloadProgress.UpdateStatus.SUCCESS);
        }
        return DownloadProgress.empty();
    }

    public final List<DownloadItem4> mapToItems(Map<String, String> nameIdPublisher, List<ArticleEntry> list) {
        // Names come from the latest id map; an article whose category id is not in the map gets a
        // null name.
        return AppUtils.mapAll(list, entry -> new DownloadItem4(nameIdPublisher.get(entry.categoryId), entry));
    }

    public final BidSingle<DownloadProgress> createDownloadSingle(List<ArticleEntry> entries) {
        // Database work runs on io and the result is delivered on main.
        return BidSingle.fromCallable(() -> downloadArticles(entries))
                .subscribeOn(this.schedulers.io())
                .observeOn(this.schedulers.main());
    }

    public Flowable<DownloadProgress> startOfflineDownload(Context context) {
        // Stops any earlier download first, so only one run feeds pendingSubscription and
        // cancelable.
        cancel();

        // With offline storage disabled, a single empty progress is returned and stateSubject is
        // left unchanged.
        if (OfflineStorage.isEnabled()) {
            RxBehaviorProcessor subject = new RxBehaviorProcessor<>();

            Completable trigger = OfflineStorage.prepare(schedulers);
            List sections = new NewsFeedRepository(categoryHelper.context).getCategories();
            String topNewsName = categoryHelper.context.getString(R.string.news_for_you);
            FeedSection topNews = new FeedSection("topnews", topNewsName, false, false);
            // Appends the top-news section only when no listed section counts as the same
            // category, so it is requested once.
            if (!AppUtils.anyMatch(sections, section -> CategoryHelper.isSameCategory(topNews, (FeedSection) section))) {
                sections.add(topNews);
            }

            // Articles requested per section; 10 unless a count was stored.
            int count = this.prefs.prefs.getInt("offline_download_count", 10);
            CompositeDisposable disposables = new CompositeDisposable();
            int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.offline_news_item_image_width);
            int imageHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.offline_news_item_image_height);
            Mapper<Uri, String> imageUrlConverter = uri -> loader.buildImageUrl(imageWidth, imageHeight, uri);
            ContentLoader configProvider = loader.configProvider;
            // The config store value is read directly next, which requires the main thread.
            MainThread.assertOnMainThread();
            ConfigItem cachedConfig = configProvider.store.value;
            BidSingle configSingle;
            // A cached config is used at once; otherwise fetching waits for the provider to emit
            // one.
            if (cachedConfig != null) {
                configSingle = BidSingle.just(cachedConfig);
            } else {
                configSingle = BidSingle.create(emitter -> configProvider.subscribe(emitter));
            }
            ApplyFunction fetchArticles = (ApplyFunction<ConfigItem, Source>) config -> configProvider.loadAllItems(sections, imageUrlConverter, count, config);
            ObjectHelper.requireNonNull(fetchArticles, "mapper is null");
            Observable2 fetched = Observable2.from(new FlatMapPublisher<>(configSingle, fetchArticles)).r(loader.schedulers.main());
            FetchedArticlesMapper articlesMapper = FetchedArticlesMapper.INSTANCE;
            ObjectHelper.requireNonNull(articlesMapper, "mapper is null");
            Observable2 articles = new ObservableFlattenIterable<>(fetched, articlesMapper)
                    .doOnNext(article -> loader.onArticleFetched((FetchedArticle) article)).m(article -> ((FetchedArticle) article).toEntry());
            ThrowingConsumer errorLogger = (ThrowingConsumer<Throwable>) OfflineNewsFetcher::logError;
            ThrowingConsumer<Object> emptyConsumer = RxFunctions.EMPTY_CONSUMER;
            CompletableAction emptyAction = RxFunctions.EMPTY_ACTION;
            Observable2 loggedArticles = articles.doOnEach(emptyConsumer, errorLogger, emptyAction, emptyAction);
            // On error, continue with an empty source
            Source emptySource = EmptySingle.INSTANCE;
            ObjectHelper.requireNonNull(emptySource, "next is null");
            Functions.JustValue fallback = new Functions.JustValue<>(emptySource);
            ObjectHelper.requireNonNull(fallback, "resumeFunction is null");
            // Errors, already logged above, end the article stream with completion instead of an
            // error. The progress and save chains therefore finish with fewer articles rather than
            // fail.
            OnErrorResumeOperator resumedArticles = new OnErrorResumeOperator<>(loggedArticles, fallback, false);
            // Articles are replayed to the article, image and storing chains
            ObservableReplay.BufferSupplier bufferFactory = ObservableReplay.DEFAULT_UNBOUNDED_FACTORY;
            AtomicReference reference = new AtomicReference<>();
            ObservableReplay.ReplaySource replaySource = new ObservableReplay.ReplaySource<>(reference, bufferFactory);
            // The buffer is unbounded and connection is automatic, so fetching starts with the
            // first subscriber below and each later subscriber still receives every article from
            // the start.
            Observable2 sharedArticles = new ObservableReplay(replaySource, resumedArticles, reference, bufferFactory).autoConnect()
                    .n(loader.schedulers.main());
            // Each article is downloaded by loader; errors end this chain quietly and never reach
            // the progress stream.
            disposables.add(sharedArticles.flatMapCompletable((ApplyFunction<ArticleEntry, CompletableSource>) entry -> loader.downloadArticle(context, imageWidth,
                    imageHeight, entry)).onErrorComplete().subscribe());
            // Image work runs on io. The requests gathered from each article are flattened into
            // single requests, and each one is downloaded, resolved and saved, again ending
            // quietly on error.
            Observable2 images = sharedArticles.n(loader.schedulers.io()).m(entry -> loader.collectImages((ArticleEntry) entry));
            ImageRequestsMapper imagesMapper = ImageRequestsMapper.INSTANCE;
            ObjectHelper.requireNonNull(imagesMapper, "mapper is null");
            Observable2 imageRequests = new ObservableFlattenIterable<>(images, imagesMapper).n(loader.schedulers.io());
            ApplyFunction downloadImage = (ApplyFunction<ImageRequest, SingleSource>) request -> loader.downloadImage(request);
            ObjectHelper.requireNonNull(downloadImage, "mapper is null");
            disposables.add(Observable2.from(new FlatMapSingleOperator<>(imageRequests, downloadImage, false)).n(loader.schedulers.main())
                    .doOnNext(request -> loader.onImageDownloaded((ImageRequest) request)).n(loader.schedulers.io())
                    .m(request -> loader.resolveImage((ImageRequest) request)).flatMapCompletable(request -> loader.saveImage((ImageRequest) request)).onErrorComplete()
                    .observeOn(loader.schedulers.main()).subscribe());
            // Disposing a subscriber of articlesWithCleanup disposes both background chains above,
            // so stopping progress also stops article and image fetching.
            CompletableAction disposeAll = disposables::dispose;
            ThrowingConsumer noOpSubscribe = RxFunctions.EMPTY_CONSUMER;
            ObjectHelper.requireNonNull(noOpSubscribe, "onSubscribe is null");
            ObjectHelper.requireNonNull(disposeAll, "onDispose is null");
            Observable2 articlesWithCleanup = new RxObservableDoOnLifecycle<>(sharedArticles, noOpSubscribe, disposeAll).n(schedulers.main());

            // Expected article count, e.g. 6 sections times 10 gives 60. It is also the capacity
            // hint for collecting, so it must be positive.
            int totalExpectedCount = sections.size() * count;
            Checks.verifyPositive(totalExpectedCount, "capacityHint");
            // Collects every article into one list and saves it through createDownloadSingle; any
            // error becomes an empty progress.
            BidSingle saveSingle = new SingleOnErrorReturn<>(new SingleFlatMap<>(new CollectToSingle<>(articlesWithCleanup, totalExpectedCount),
                    this::createDownloadSingle), DownloadProgress.empty());
            // Replaying the last item lets finalProgress and the concatenated result share one
            // save and its single result.
            Observable2 saveObservable = Observable2.from(saveSingle instanceof TaskProvider ? ((TaskProvider) saveSingle).create() : new SingleToFlowable<>(saveSingle)).replay(1).autoConnect();
            DownloadProgress defaultProgress = DownloadProgress.empty();
            ObjectHelper.requireNonNull(defaultProgress, "defaultItem is null");
            BidSingle finalProgress = new ObservableLastSingle<>(saveObservable, defaultProgress);
            // Subscribed right away, so collecting and saving run whether or not anyone watches
            // progress. It is disposed when the progress chain is disposed.
            Disposable finalSubscription = finalProgress.subscribe();
            ThrowingConsumer onStarted = (ThrowingConsumer<Disposable>) disposable -> EventBus.post(new OfflineNewsDownloadStartedEvent());
            CompletableAction noOpDispose = RxFunctions.EMPTY_ACTION;
            ObjectHelper.requireNonNull(onStarted, "onSubscribe is null");
            ObjectHelper.requireNonNull(noOpDispose, "onDispose is null");
            // Each subscription to the counted articles posts a started event.
            RxObservableDoOnLifecycle startedArticles = new RxObservableDoOnLifecycle<>(articlesWithCleanup, onStarted, noOpDispose);
            // Counts the loaded articles
            Integer initialCount = 0;
            ThrowingBiFunction counter = (ThrowingBiFunction<Integer, ArticleEntry, Integer>) (loaded, entry) -> loaded.intValue() + 1;
            ObjectHelper.requireNonNull(initialCount, "initialValue is null");
            Functions.JustValue seed = new Functions.JustValue<>(initialCount);
            ObjectHelper.requireNonNull(seed, "seedSupplier is null");
            ObjectHelper.requireNonNull(counter, "accumulator is null");
            // The seed of 0 comes first, then one step per article; e.g. the 15th of 60 expected
            // gives 0.25.
            Observable2 progress = new ObservableScanSeed<>(startedArticles, seed, counter)
                    .m(loaded -> toProgress(totalExpectedCount, (Integer) loaded));
            Observable2 mappedProgress = Observable2.from(new SingleMaterialize<>(progress)).m(new DownloadStateMapper(this));
            CompletableAction disposeFinal = finalSubscription::dispose;
            ThrowingConsumer noOpSubscribe2 = RxFunctions.EMPTY_CONSUMER;
            ObjectHelper.requireNonNull(noOpSubscribe2, "onSubscribe is null");
            ObjectHelper.requireNonNull(disposeFinal, "onDispose is null");
            RxObservableDoOnLifecycle progressWithCleanup = new RxObservableDoOnLifecycle<>(mappedProgress, noOpSubscribe2, disposeFinal);
            ObjectHelper.requireNonNull(finalProgress, "other is null");
            // After the live progress ends, the saved result from finalProgress is emitted last.
            Observable2 combined = new ObservableConcatWithSingle<>(progressWithCleanup, finalProgress);
            CompletableAction onComplete = () -> EventBus.post(new OfflineNewsDownloadCompleteEvent());
            ThrowingConsumer noOpConsumer = RxFunctions.EMPTY_CONSUMER;
            // A completion event is posted when the whole sequence completes, and the lambda below
            // clears pendingSubscription.
            Flowable progressPublisher = combined.doOnEach(noOpConsumer, noOpConsumer, onComplete, RxFunctions.EMPTY_ACTION)
                    .f(() -> this.pendingSubscription = null).toFlowable(BufferStatus.BUFFER);
            ObjectHelper.requireNonNull(progressPublisher, "next is null");
            Flowable afterTrigger = new SingleToPublisher<>(trigger, progressPublisher);
            DownloadProgress initialProgress = DownloadProgress.empty();
            ObjectHelper.requireNonNull(initialProgress, "item is null");
            Functions.JustValue initialSupplier = new Functions.JustValue<>(initialProgress);
            ObjectHelper.requireNonNull(initialSupplier, "valueSupplier is null");
            // An error becomes a single empty progress. The subscription is saved into cancelable
            // so cancel() can stop this chain.
            new FlowableDoOnLifecycle<>(new OnErrorReturnOperator<>(afterTrigger, initialSupplier), subscription -> this.cancelable = subscription)
                    .subscribe(subject);

            // Set after subscribing, so cancel() can complete the subject of this run.
            this.pendingSubscription = subject;

            CompletableAction resetState = () -> this.stateSubject.onNext(Optional.empty());
            ThrowingConsumer<Object> noOp = RxFunctions.EMPTY_CONSUMER;
            // After the subject terminates, stateSubject returns to empty, marking the downloader
            // idle again.
            Flowable publisher = subject.doOnEach(noOp, noOp, RxFunctions.EMPTY_ACTION, resetState);

            // Observers of observeState receive this same publisher and can follow the running
            // download.
            this.stateSubject.onNext(Optional.of(publisher));
            return publisher;
        }

        return Flowable.just(DownloadProgress.empty());
    }

    public Flowable<Optional<Flowable<DownloadProgress>>> observeState() {
        // Shares one subscription to stateSubject among observers, and each new observer receives
        // the latest state.
        return this.stateSubject.replay(1).refCount();
    }
}
