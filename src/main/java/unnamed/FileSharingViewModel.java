/*
 * Backs the file sharing screen. It turns the transfer manager's received and sent media streams
 * into LiveData lists, filtered by package and by the current selection. It also follows the
 * nearby connection's states and progress through a stats binder, and it handles sharing,
 * deleting, clearing and the shortcut prompt. The constructor wires the streams and attaches
 * forever-observers that onCleared removes; disposables gathers the Rx work started here. Calling
 * acknowledgeProgress pushes onto resultSubject, which makes both lists recompute against a fresh
 * copy of selectedItems.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.opera.android.file_sharing.stats.FileSharingShortcutOnboardingEvent;
import com.opera.android.utilities.ShortcutManagerHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FileSharingViewModel extends KeyValueHolder {
    /**
     * The value resultSubject emits; only the fact of an emission matters, never the value itself.
     */
    public static final Object LOCK = new Object();
    public final CompositeDisposable2 disposables;
    public FileSharer fileSharer;
    public final FileSelectionModel fileSelectionModel;
    public final FileSharingStats bindings;
    public final FileSharingStats.StatsBinder bindingsState;
    public DispatcherProvider dispatchers;
    public final MutableLiveData<Integer> selectedTabIndex = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shortcutPromptVisible = new MutableLiveData<>();
    public final FileSharingShortcutCreator shortcutStats;
    public final LiveData<List<DownloadItem2>> newsItems;
    public final LiveData<List<DownloadItem2>> otherItems;
    public final NearbyScreen selectionHelper;
    public final LiveData<Set<MediaEntry>> selectionLive;
    /**
     * Iterating a synchronized set requires holding its monitor, which is why the list filters
     * copy it inside synchronized (selectedItems).
     */
    public final Set<MediaEntry> selectedItems = Collections.synchronizedSet(new HashSet<>());
    public final NearbyController nearbyController;
    /**
     * Holds the service id that autoConnect hands to the controller as its pending endpoint.
     */
    public final NearbyConnection connection = new NearbyConnection();
    /** True while there are transfers to show. */
    public final MediatorLiveData<Boolean> contentVisible = new MediatorLiveData<>();
    public final CardsStateHolder storageHolder;
    public final TransferController uiHelper;
    public final TransferManager transferManager;
    public final BroadcastSubject<Object> resultSubject;
    public ApkPackageScanner helper;

    public FileSharingViewModel(NearbyController nearbyController, TransferManager transferManager,
                                FileSelectionModel fileSelectionModel, NearbyScreen selectionHelper,
                                FileSharingShortcutCreator shortcutStats,
                                CardsStateHolder storageHolder, FileSharingStats bindings, Clock clock, FileSharer fileSharer,
                                TransferController uiHelper,
                                DispatcherProvider dispatchers, ApkPackageScanner helper, SessionStore sourceHolder) {
        BufferStatus buffer = BufferStatus.BUFFER;
        this.disposables = new CompositeDisposable2();
        this.nearbyController = nearbyController;
        this.transferManager = transferManager;
        this.fileSelectionModel = fileSelectionModel;
        this.selectionHelper = selectionHelper;
        this.shortcutStats = shortcutStats;
        this.storageHolder = storageHolder;
        this.fileSharer = fileSharer;
        this.bindings = bindings;
        this.uiHelper = uiHelper;
        this.dispatchers = dispatchers;
        this.helper = helper;
        this.resultSubject = BroadcastSubject.createDefault(LOCK);
        // Refresh signals use the LATEST buffer status and are observed on the computation
        // dispatcher, so list recomputation runs there.
        Flowable<Object> refreshes =
                this.resultSubject.toPublisher(BufferStatus.LATEST).observeOn(dispatchers.computation());
        Flowable<Set<MediaEntry>> fileSelectionPublisher = this.fileSelectionModel.observable;
        this.selectionLive = new StreamLiveData<>(fileSelectionPublisher);
        // Runs filterItems again whenever either the received entries or the package name changes,
        // then wraps each kept entry in a DownloadItem2.
        Flowable<List<DownloadItem2>> receivedItems = Flowable.combineLatest(this.transferManager.receivedMediaItems,
                sourceHolder.packageName.toPublisher(buffer), this::filterItems)
                .map(list -> AppUtils.map(list, DownloadItem2::new));
        // Recomputes when the received list or a refresh signal arrives, filtering a snapshot of
        // the selection. Example: with received items A, B and C and B selected, the list holds A
        // and C.
        Flowable<List<DownloadItem2>> unselectedReceived = Flowable.combineLatest(new ForwardingStream<>(receivedItems), refreshes, (list, o) -> {
            Set<MediaEntry> set;
            synchronized (selectedItems) {
                set = new HashSet<>(selectedItems);
            }
            return AppUtils.filter(list, item -> !set.contains(item.state));
        });
        this.newsItems = new StreamLiveData<>(unselectedReceived);
        // The sent list goes through the same pipeline as the received list, using the sent
        // entries.
        Flowable<List<DownloadItem2>> sentItems = Flowable.combineLatest(this.transferManager.sentMediaItems,
                sourceHolder.packageName.toPublisher(buffer), this::filterItems)
                .map(list -> AppUtils.map(list, DownloadItem2::new));
        Flowable<List<DownloadItem2>> unselectedSent = Flowable.combineLatest(new ForwardingStream<>(sentItems), refreshes, (list, o) -> {
            Set<MediaEntry> set;
            synchronized (selectedItems) {
                set = new HashSet<>(selectedItems);
            }
            return AppUtils.filter(list, item -> !set.contains(item.state));
        });
        this.otherItems = new StreamLiveData<>(unselectedSent);
        this.bindingsState = new FileSharingStats.StatsBinder(bindings, nearbyController.connectionState,
                nearbyController.advertisingState,
                nearbyController.discoveryState, transferManager.sentPercent,
                transferManager.receivedPercent, clock);
        // Five forever-observers are attached, so onCleared must remove all five or the binder
        // keeps getting updates after the model is cleared.
        this.bindingsState.advertisingState.observeForever(this.bindingsState.advertisingObserver);
        this.bindingsState.discoveryState.observeForever(this.bindingsState.discoveringObserver);
        this.bindingsState.connectionState.observeForever(this.bindingsState.connectionObserver);
        this.bindingsState.sentProgress.observeForever(this.bindingsState.sendObserver);
        this.bindingsState.receivedProgress.observeForever(this.bindingsState.receiveObserver);
        // hasItems is true when both lists are empty.
        this.contentVisible.addSource(transferManager.hasItems,
                empty -> contentVisible.setValue(empty != null && !empty));
    }

    /**
     * Sets target to false when num equals the RECEIVED tab's position, compared through
     * AppUtils2.equalsNullSafe.
     */
    public static void onProgressReceived(MediatorLiveData target, Integer num) {
        if (AppUtils2.equalsNullSafe(num, TabPagerAdapter3.Tab.RECEIVED.position)) {
            target.setValue(false);
        }
    }

    /**
     * Sets target to true only when the tab held in data is not the RECEIVED tab and value equals
     * 100.0.
     */
    public static void onLoadingChanged(LiveData data, MediatorLiveData target, Double value) {
        if (!AppUtils2.equalsNullSafe(data.getValue(), TabPagerAdapter3.Tab.RECEIVED.position) && AppUtils2.equalsNullSafe(value, 100.0d)) {
            target.setValue(true);
        }
    }

    /**
     * A null list and an empty list both set target to false; a non-empty list leaves target as it
     * is.
     */
    public static void onEmptyCheck(MediatorLiveData target, List list) {
        if (list == null || list.isEmpty()) {
            target.setValue(false);
        }
    }

    /**
     * True when the entry has no source icon or its icon key differs from packageName; filterItems
     * resolves only the entries for which this returns false.
     */
    public static boolean isOtherPackage(String packageName, MediaEntry entry) {
        CachedIcon icon = entry.source;
        return icon == null || !packageName.equals(icon.key);
    }

    @Override
    public void onCleared() {
        FileSharingStats.StatsBinder state = this.bindingsState;
        state.advertisingState.removeObserver(state.advertisingObserver);
        state.discoveryState.removeObserver(state.discoveringObserver);
        state.connectionState.removeObserver(state.connectionObserver);
        state.sentProgress.removeObserver(state.sendObserver);
        state.receivedProgress.removeObserver(state.receiveObserver);
        // Disposed after the observers are removed, which ends the Rx work tracked here, pending
        // deletes included.
        this.disposables.dispose();
    }

    public final void deleteFileAsync(String path, MediaEntry entry) {
        // Deletes on the io dispatcher and handles the result on the main one. Only a result that
        // arrives within two seconds removes the entry from the selection; errors, the timeout
        // among them, are ignored and the entry stays selected.
        Disposable disposable = BidSingle.fromCallable(() -> this.uiHelper.deleteFile(path))
                .subscribeOn(this.dispatchers.io())
                .observeOn(this.dispatchers.main())
                .timeout(2L, TimeUnit.SECONDS)
                .subscribe(result -> this.selectedItems.remove(entry), error -> {});
        this.disposables.add(disposable);
    }

    public LiveData<NearbyController.EndpointInfo> getConnectionInfo() {
        return this.nearbyController.connectionInfo;
    }

    public void dismissShortcutPrompt() {
        // Uses postValue, so it can be called from any thread; nothing is posted when the prompt
        // is not currently shown.
        if (Boolean.TRUE.equals(this.shortcutPromptVisible.getValue())) {
            this.shortcutPromptVisible.postValue(false);
        }
    }

    public void refreshShortcutOnboarding() {
        showAddShortcut();
    }

    /**
     * With the no_package_info marker every entry is resolved by the scanner. Otherwise entries
     * whose icon key matches the package are resolved, the others are kept as they are, and the
     * untouched ones come first. The result keeps only entries for which isUniqueApk returns true,
     * with one set shared across the list, so earlier entries can affect later ones.
     */
    public final <T extends MediaEntry> List<MediaEntry> filterItems(List<T> list, String packageName) {
        List<MediaEntry> arrayList = new ArrayList<>(list.size());
        if ("no_package_info".equals(packageName)) {
            ApkPackageScanner resolver = this.helper;
            if (resolver == null) {
                throw null;
            }
            arrayList = AppUtils.map(list, entry -> resolver.resolve(entry));
        } else {
            DualListHolder parts = AppUtils.partition(list, entry -> isOtherPackage(packageName, entry));
            arrayList.addAll(parts.primary);
            ApkPackageScanner resolver = this.helper;
            List rest = parts.secondary;
            if (resolver == null) {
                throw null;
            }
            arrayList.addAll(AppUtils.map(rest, entry -> resolver.resolve((MediaEntry) entry)));
        }
        if (this.helper == null) {
            throw null;
        }
        HashSet set = new HashSet();
        return AppUtils.filter(arrayList, entry ->
                ApkPackageScanner.isUniqueApk(set, entry));
    }

    public void clearTransfers() {
        TransferManager manager = this.transferManager;
        // Iterates over copies of both lists, so removals go to the manager without disturbing the
        // iteration.
        Iterator<SyncJobFactory> it = new ArrayList<>(manager.receivedList).iterator();
        while (it.hasNext()) {
            manager.remove(it.next());
        }
        Iterator<ReceivedFile> iterator = new ArrayList<>(manager.sentList).iterator();
        while (iterator.hasNext()) {
            manager.remove(iterator.next());
        }
        // Publishes the emptied lists and clears both percentages only after every removal, so
        // observers see a single final state.
        manager.pushReceived();
        manager.pushSent();
        manager.sentPercent.setValue(null);
        manager.receivedPercent.setValue(null);
    }

    /**
     * A null set does nothing. Only UriBackedItem entries are sent: each is opened read-only and
     * added as a file payload for the destination, and one that cannot be opened is logged and
     * skipped. Records for all those items are then queued for insertion, and the selection is
     * cleared.
     */
    public void shareFiles(Context context, String destination, Set<MediaEntry> set) {
        if (set == null) {
            return;
        }
        ArrayList<UriBackedItem> arrayList = (ArrayList<UriBackedItem>) AppUtils.mapNotNull(set, entry -> {
            if (entry instanceof UriBackedItem) {
                return (UriBackedItem) entry;
            }
            return null;
        });
        for (UriBackedItem item : arrayList) {
            NearbyController controller = this.nearbyController;
            if (controller == null) {
                throw null;
            }
            try {
                ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(item.getUri(), "r");
                controller.connectionListener.addFilePayload(destination, descriptor, item.id, item.name, item.size);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        CardsStateHolder storage = this.storageHolder;
        if (storage == null) {
            throw null;
        }
        // All records from one call share this timestamp and are told apart by index; three items
        // get indexes 0, 1 and 2.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList list = new ArrayList(arrayList.size());
        int index = 0;
        for (UriBackedItem item : arrayList) {
            list.add(new MediaFileRecord(item.name, item.size, Long.valueOf(item.size),
                    item.getUri(), MediaFileDirection.SENT,
                    currentTimeMillis, index));
            index++;
        }
        StorageAccess dao = storage.source;
        // The io scheduler runs the insert off the calling thread.
        dao.scheduler.io().scheduleDirect(() -> dao.insertAll(list));
        FileSelectionModel model = this.fileSelectionModel;
        // Empties the selection and then publishes the change, so observers of the selection see
        // it cleared.
        model.mItems.clear();
        model.publish();
    }

    public final void showAddShortcut() {
        if (shortcutStats == null) {
            throw null;
        }
        if (ShortcutManagerHelper.isSupported()) {
            FileSharer sharer = this.fileSharer;
            // Shows the prompt only when shortcuts and Wi-Fi Direct are supported, no shortcut was
            // added yet, and fewer than 3 impressions were counted. A stored count of 2 still
            // shows it; a count of 3 or more does not.
            if (sharer.isWifiDirectSupported() && !sharer.prefs.getBoolean("shortcut_was_added", false) && sharer.prefs.getInt("no_of_shortcut_onboarding_impressions", 0) < 3) {
                this.shortcutPromptVisible.setValue(Boolean.TRUE);
                FileSharer current = this.fileSharer;
                // Passes the stored impression count, the value 1, an editor and the same key to
                // StringUtils.putInt to record this impression.
                StringUtils.putInt(current.prefs.getInt("no_of_shortcut_onboarding_impressions", 0),
                        1, current.prefs.edit(),
                        "no_of_shortcut_onboarding_impressions");
                if (bindings == null) {
                    throw null;
                }
                // Each time the prompt is shown, an onboarding event with TransferMode.NONE is
                // posted on the event bus.
                EventBus.post(new FileSharingShortcutOnboardingEvent(TransferMode.NONE));
            }
        }
    }

    /** The transfers of a lost connection can't finish: they are dropped. */
    public void onDisconnected() {
        clearTransfers();
    }

    /** Starts over, looking again for the endpoint taken from the scanned code. */
    public void retryConnection() {
        nearbyController.reset();
        autoConnect();
    }

    public void autoConnect() {
        // The pending endpoint is set from the scanned service id before discovery starts, so it
        // is in place from the start of the search.
        nearbyController.pendingEndpoint = connection.serviceId.getValue();
        nearbyController.startDiscovery();
    }

    /** A transfer moved on: both lists are rebuilt against the current selection. */
    public void acknowledgeProgress() {
        // Emits the placeholder value so both list pipelines recompute against the current
        // selection.
        resultSubject.onNext(LOCK);
    }

    public void onResume() {
        this.nearbyController.refresh();
    }
}
