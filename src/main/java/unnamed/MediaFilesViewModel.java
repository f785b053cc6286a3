/*
 * Supplies LiveData lists of media files for a file browser, built from reactive streams over
 * MediaStore queries. The constructor builds the recents list: a files query that re-runs when
 * content changes is merged with a second recent-items source, resolved and deduplicated by the
 * recents repository, then combined with the settings' titles and a refresh trigger. liveFiles and
 * queryFiles do the same per content type and cache each query stream in the loader's flowsByType
 * map. In each path, combineItems drops titles held in hiddenPaths and flags titles found in the
 * settings set.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MediaFilesViewModel extends AppBaseModule {
    /**
     * Used only as the initial item of refreshSubject; combineItems ignores the refresh value, so
     * its identity does not matter.
     */
    public static final Object LOCK = new Object();

    public final FileSelectionModel settings;
    public final LiveData<List<DownloadItem2>> files;
    public final LiveData<InitialLoadMode> uiState;

    public final ApkPackageScanner recentsRepository;
    public final TransferController hiddenRepository;
    public final MediaImageLoader mediaStore;
    public final DispatcherProvider schedulerProvider;
    public final Flowable<Set<String>> recentsObservable;
    public final BroadcastSubject<Object> refreshSubject;
    public final Flowable<Object> refreshObservable;
    public final CompositeDisposable2 disposables = new CompositeDisposable2();
    /**
     * combineItems filters out any title listed here; the synchronized wrapper lets stream
     * callbacks read the set while other calls change it.
     */
    public final Set<String> hiddenPaths = Collections.synchronizedSet(new HashSet<>());

    public MediaFilesViewModel(
            Application application,
            DispatcherProvider schedulerProvider,
            MediaImageLoader mediaStore,
            ApkPackageScanner recentsRepository,
            CardsStateHolder recentFilesSource,
            FileSelectionModel settings,
            FlagHolder2 featureFlags,
            TransferController hiddenRepository) {
        super(application);
        this.schedulerProvider = schedulerProvider;
        this.mediaStore = mediaStore;
        this.recentsRepository = recentsRepository;
        this.settings = settings;
        this.hiddenRepository = hiddenRepository;
        // Reduces the settings' set of entries to their titles, so combineItems can test
        // membership by title.
        recentsObservable =
                settings.observable
                        .map(MediaFilesViewModel::toIdSet)
                        .observeOn(schedulerProvider.main());

        // The default item matters because combineLatest emits nothing until every source has
        // emitted once; without it, no file list would appear before the first refresh.
        refreshSubject = BroadcastSubject.createDefault(LOCK);
        // LATEST backpressure keeps only the newest refresh signal when the main thread falls
        // behind.
        refreshObservable = refreshSubject.toPublisher(BufferStatus.LATEST).observeOn(schedulerProvider.main());

        // The selection reads "mime_type IS NOT NULL AND _data NOT LIKE ?" with the argument
        // "%/Android/data/%", so rows without a MIME type and files under Android/data folders are
        // left out. Locale.US keeps the formatted SQL independent of the device locale, and the 50
        // matches the cap in mergeRecentLists.
        MediaImageLoader.QueryParams recentParams =
                new MediaImageLoader.QueryParams(
                        ContentTypes.ContentType.NONE,
                        MediaStore.Files.getContentUri("external"),
                        String.format(Locale.US, "%s IS NOT NULL AND %s NOT LIKE ?", "mime_type", "_data"),
                        new String[] {"%/Android/data/%"},
                        Integer.valueOf(50));
        ContentResolver contentResolver = mediaStore.contentResolver;

        // Each content change pushes a trigger. debounce waits for 250 ms of quiet so a burst of
        // changes causes one query, and switchMap drops a still-running query when a newer trigger
        // arrives.
        Flowable<List<RankedItem<UriBackedItem>>> downloadFiles =
                Flowable.create(
                                emitter -> MediaImageLoader.observeContent(contentResolver, recentParams, emitter),
                                BufferStatus.LATEST)
                        .debounce(250L, TimeUnit.MILLISECONDS)
                        .switchMap(trigger -> mediaStore.refreshImages(recentParams, trigger))
                        .observeOn(schedulerProvider.main())
                        .map(list -> AppUtils.mapNotNull(list, MediaFilesViewModel::toMediaItem));

        Flowable<List<RankedItem<UriBackedItem>>> recentFiles =
                recentFilesSource
                        .recentItems
                        .observeOn(schedulerProvider.main());

        // combineLatest re-merges whenever either list changes, but only after both lists have
        // emitted at least once.
        Flowable<List<UriBackedItem>> items =
                Flowable.combineLatest(
                        downloadFiles,
                        recentFiles,
                        MediaFilesViewModel.this::mergeRecentLists);

        // Merged recents are resolved and deduplicated before combineItems pairs them with the
        // latest settings titles and refresh signal.
        Flowable<List<DownloadItem2>> items2 =
                Flowable.combineLatest(
                        items.map(
                                new ApplyFunction<List<UriBackedItem>, List<UriBackedItem>>() {
                                    @Override
                                    public List<UriBackedItem> apply(List<UriBackedItem> items) throws Exception {
                                        return recentsRepository.resolveAll(items);
                                    }
                                }
                                ).map(recentsRepository::removeDuplicates),
                                recentsObservable,
                                refreshObservable,
                                MediaFilesViewModel.this::combineItems);

        // files and the first-item check behind uiState both read from this one wrapper.
        Flowable<List<DownloadItem2>> items3 = new CachedPublisher<>(items2);
        this.files = new StreamLiveData<>(items3);
        // With the flag set, the state is fixed at INITIAL_LOAD_WITH_RECENTS. Otherwise it comes
        // from the first combined list, or from an empty list if the stream completes without
        // emitting, so an empty first result gives INITIAL_LOAD_NO_RECENTS.
        this.uiState =
                new StreamLiveData<>(
                        (featureFlags.value
                                ? BidSingle.just(
                                        InitialLoadMode.INITIAL_LOAD_WITH_RECENTS)
                                : items3.first(
                                                Collections.emptyList())
                                        .map(
                                                list ->
                                                        list.isEmpty()
                                                                ? InitialLoadMode
                                                                        .INITIAL_LOAD_NO_RECENTS
                                                                : InitialLoadMode
                                                                        .INITIAL_LOAD_WITH_RECENTS))
                                .toPublisher());
    }

    public static void ignoreError(Throwable e) throws Exception {}

    /**
     * Titles that repeat collapse into one entry, and an empty input yields an empty set.
     */
    public static Set<String> toIdSet(Set<MediaEntry> items) throws Exception {
        Set<String> ids = new HashSet<>(items.size());
        for (MediaEntry item : items){
            ids.add(item.getTitle());
        }
        return ids;
    }

    /**
     * dateAdded serves both as the item's own date and as the ranking value that
     * RankedItem.COMPARATOR sorts on in mergeRecentLists.
     */
    public static RankedItem<UriBackedItem> toMediaItem(ImageItem record) {
        return new RankedItem<>(
                new UriBackedItem(record.path, record.dateAdded, record.uri), record.dateAdded, 0);
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }

    /**
     * Builds a new combined stream on each call; only the underlying query stream is shared
     * through queryFiles' cache.
     */
    public final LiveData<List<DownloadItem2>> liveFiles(
            ContentTypes.ContentType contentType, Mapper<ImageItem, UriBackedItem> mapper) {
        Flowable<List<DownloadItem2>> items3 =
                Flowable.combineLatest(
                        queryFiles(contentType, mapper),
                        recentsObservable,
                        refreshObservable,
                        MediaFilesViewModel.this::combineItems);

        CachedPublisher items4 = new CachedPublisher<>(items3);
        return new StreamLiveData<>(items4);
    }

    /**
     * Returns the per-type file stream, creating and caching the query stream on first use. Errors
     * are reported and replaced by an empty list, then each record is converted with the mapper on
     * the main scheduler.
     */
    public final Flowable<List<UriBackedItem>> queryFiles(
            ContentTypes.ContentType contentType, Mapper<ImageItem, UriBackedItem> mapper) {
        Flowable<List<ImageItem>> cached = mediaStore.flowsByType.get(contentType);
        Flowable<List<ImageItem>> entry;
        if (cached == null) {
            MediaImageLoader.QueryParams queryParams;
            // Cases follow the declaration order of ContentTypes.ContentType.
            switch (contentType.ordinal()) {
                case 0:
                    // Audio query limited to rows whose is_music column is non-zero.
                    queryParams =
                            new MediaImageLoader.QueryParams(
                                    contentType,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    String.format(Locale.US, "%s != 0", "is_music"),
                                    null,
                                    null);
                    break;
                case 2:
                    // Video query with no selection, so every video row is returned.
                    queryParams =
                            new MediaImageLoader.QueryParams(
                                    contentType,
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    null,
                                    null,
                                    null);
                    break;
                case 4: {
                    // Collects a LIKE pattern for each extension entry that patternFor maps to a
                    // non-null value for this type, then escapes each pattern for use in LIKE.
                    List<String> excludedExtensions =
                            AppUtils.mapAll(
                                    AppUtils.mapNotNull(
                                            ContentTypes.getInstance().extensionTypes.entrySet(),
                                            entry1 ->
                                                    ContentTypes.patternFor(contentType, entry1)),
                                    MediaImageLoader::escapeLike);
                    // Builds one "_data LIKE ?" clause per pattern, joined with OR, so a file
                    // matching any pattern is included. The pattern list doubles as the argument
                    // array, which keeps placeholders and arguments equal in number.
                    queryParams =
                            new MediaImageLoader.QueryParams(
                                    contentType,
                                    MediaStore.Files.getContentUri("external"),
                                    MediaImageLoader.repeatJoin(
                                            excludedExtensions.size(),
                                            String.format(Locale.US, "%s LIKE ?", "_data"),
                                            "OR"),
                                    excludedExtensions.toArray(new String[0]));
                    break;
                }
                case 7:
                    queryParams =
                            new MediaImageLoader.QueryParams(
                                    contentType,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    null,
                                    null);
                    break;
                case 9: {
                    // Unlike the default case, this query is inverted: each listed MIME type is
                    // excluded with NOT LIKE clauses joined by AND, and the stream is tagged NONE
                    // rather than the requested type. For two types the selection has two
                    // mime_type NOT LIKE clauses and one _data NOT LIKE clause, and the arguments
                    // are both types followed by "%/Android/data/%".
                    List<String> mimeTypes = ContentTypes.getInstance().mimeTypesFor(contentType);
                    if (!mimeTypes.isEmpty()) {
                        List<String> allArgs = new ArrayList<>(mimeTypes);
                        allArgs.add("%/Android/data/%");
                        queryParams =
                                new MediaImageLoader.QueryParams(
                                        ContentTypes.ContentType.NONE,
                                        MediaStore.Files.getContentUri("external"),
                                        String.format(
                                                Locale.US,
                                                "%s AND %s NOT LIKE ?",
                                                MediaImageLoader.repeatJoin(
                                                        mimeTypes.size(),
                                                        String.format(
                                                                Locale.US,
                                                                "%s NOT LIKE ?",
                                                                "mime_type"),
                                                        "AND"),
                                                "_data"),
                                        allArgs.toArray(new String[0]));
                    } else {
                        queryParams = null;
                    }
                    break;
                }
                default: {
                    // Matches any listed MIME type. The OR group is parenthesized because SQL
                    // binds AND tighter than OR; without the parentheses, the Android/data
                    // exclusion would apply only to the last type. For types a and b the arguments
                    // are a, b, then "%/Android/data/%".
                    List<String> mimeTypes = ContentTypes.getInstance().mimeTypesFor(contentType);
                    if (!mimeTypes.isEmpty()) {
                        List<String> allArgs = new ArrayList<>(mimeTypes);
                        allArgs.add("%/Android/data/%");
                        queryParams =
                                new MediaImageLoader.QueryParams(
                                        contentType,
                                        MediaStore.Files.getContentUri("external"),
                                        String.format(
                                                Locale.US,
                                                "(%s) AND %s NOT LIKE ?",
                                                MediaImageLoader.repeatJoin(
                                                        mimeTypes.size(),
                                                        String.format(
                                                                Locale.US,
                                                                "%s = ?",
                                                                "mime_type"),
                                                        "OR"),
                                                "_data"),
                                        allArgs.toArray(new String[0]));
                    } else {
                        queryParams = null;
                    }
                    break;
                }
            }
            if (queryParams != null) {
                final MediaImageLoader.QueryParams params = queryParams;
                ContentResolver contentResolver = mediaStore.contentResolver;
                Flowable<List<ImageItem>> records =
                        Flowable.create(
                                        emitter -> MediaImageLoader.observeContent(contentResolver, params, emitter),
                                        BufferStatus.LATEST)
                                .debounce(250L, TimeUnit.MILLISECONDS)
                                .switchMap(trigger -> mediaStore.loadImages(params, trigger));
                // Only the raw query stream is cached; error handling and the mapper are applied
                // per call below.
                mediaStore.flowsByType.put(contentType, records);
                entry = records;
            } else {
                // Null params give a one-item empty list that is not cached, so the switch runs
                // again on the next call for this type.
                entry = Flowable.just(Collections.emptyList());
            }
        } else {
            entry = cached;
        }

        Flowable<List<ImageItem>> mediaRecords = entry;

        Consumer<Throwable> err = CrashReporter::reportException;
        Consumer<Object> nullComplete = Functions.EMPTY_CONSUMER;
        CompletableAction nullAction = Functions.EMPTY_ACTION;
        // Passes items through unchanged and sends any error to CrashReporter before the fallback
        // below handles it.
        Flowable items = mediaRecords.doOnEach(nullComplete, err, nullAction, nullAction);

        List emptyList = Collections.emptyList();
        Preconditions3.requireNonNull(emptyList, "item is null");
        Functions.JustValue supplier = new Functions.JustValue<>(emptyList);
        Preconditions3.requireNonNull(supplier, "valueSupplier is null");
        // An error becomes one empty list, so a failed query shows no files rather than failing
        // the combined stream.
        Flowable<List<ImageItem>> items2 = new OnErrorReturnOperator<>(items, supplier);

        return items2.observeOn(schedulerProvider.main()).map(list -> AppUtils.mapAll(list, mapper));
    }

    /**
     * Returns whatever hiddenRepository.deleteFile reports for the item's name, unchanged.
     */
    public Boolean isHiddenItem(UriBackedItem item) throws Exception {
        return hiddenRepository.deleteFile(item.name);
    }

    /**
     * Removes the item's name from hiddenPaths; isHidden is not consulted.
     */
    public void removeHidden(UriBackedItem item, Boolean isHidden) throws Exception {
        hiddenPaths.remove(item.name);
    }

    /**
     * Entries from list1 come first in the list handed to removeDuplicates, which is presized to
     * the combined length.
     */
    public List<UriBackedItem> mergeLists(List<UriBackedItem> list1, List<UriBackedItem> list2)
            throws Exception {
        List<UriBackedItem> mergedList = new ArrayList<>((list1.size() + list2.size()));
        mergedList.addAll(list1);
        mergedList.addAll(list2);
        return recentsRepository.removeDuplicates(mergedList);
    }

    /**
     * The third argument is ignored; a new refresh value only forces a recombination. An entry
     * whose title is in hiddenPaths is dropped, and each other entry is flagged by whether its
     * title is in recents. For example, titles a, b and c with hidden {b} and recents {c} give a
     * unflagged and c flagged.
     */
    public final List<DownloadItem2> combineItems(
            List<? extends MediaEntry> files, Set<String> recents, Object o) {
        return AppUtils.mapNotNull(
                files,
                item -> {
                    if (hiddenPaths.contains(item.getTitle())) {
                        return null;
                    }
                    return new DownloadItem2(item, recents.contains(item.getTitle()));
                });
    }

    /**
     * Concatenates both lists, sorts them with RankedItem.COMPARATOR, unwraps the values and keeps
     * the first item for each name in sorted order, since the LinkedHashMap preserves insertion
     * order and later duplicates are skipped. The result is capped at 50: lists of 30 and 40 that
     * share 5 names give 65 unique items, and the first 50 are returned.
     */
    public final List<UriBackedItem> mergeRecentLists(List<RankedItem<UriBackedItem>> downloadFiles, List<RankedItem<UriBackedItem>> recentFiles) {
        List[] listArray = new List[]{downloadFiles, recentFiles};
        int length = listArray.length;
        int totalSize = 0;
        for (int i = 0; i < length; i++) {
            totalSize += listArray[i].size();
        }
        ArrayList list = new ArrayList(totalSize);
        for (int i = 0; i < length; i++) {
            list.addAll(listArray[i]);
        }
        Collections.sort(list, RankedItem.COMPARATOR);
        // Entries whose value is null are dropped here.
        List mappedItems = AppUtils.mapNotNull(list, item -> (UriBackedItem) ((RankedItem) item).value);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = ((ArrayList) mappedItems).iterator();
        while (it.hasNext()) {
            Object item = it.next();
            String name = ((UriBackedItem) item).name;
            if (!linkedHashMap.containsKey(name)) {
                linkedHashMap.put(name, item);
            }
        }
        ArrayList arrayList = new ArrayList(linkedHashMap.values());
        return arrayList.subList(0, Math.min(50, arrayList.size()));
    }
}
