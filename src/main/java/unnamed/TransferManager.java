/*
 * Tracks file transfers in both directions and exposes them as streams and LiveData for the UI.
 * Live transfer lists are published as copies through subjects and combined with the stored items
 * from CardsStateHolder; mergeItems lets a live task replace a stored item with the same name,
 * drops hidden items and sorts newest first. The merged streams are replayed, shared and throttled
 * on the main scheduler, and hasItems derives from both. The prune methods drop finished
 * transfers, republish, update the percent LiveData and have the stored source delete its entries
 * on the io scheduler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.LongSparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.opera.android.freemusic.statistics.FreeMusicFileSharingExchangedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TransferManager {
  /**
   * Computed once at class load from the app label; it names the shared folder under external
   * storage.
   */
  public static final String cacheFolder = SystemUtils.getAppLabel(AppContext.context);

  public static int nextId;

  public final CardsStateHolder cardsStateHolder;
  public final Flowable<List<TimedRequest3>> receivedMediaItems;
  public final Flowable<List<SentFileItem>> sentMediaItems;
  public final MutableLiveData<Double> receivedPercent = new MutableLiveData<>();
  public final MutableLiveData<Double> sentPercent = new MutableLiveData<>();
  /** The error of the last received file that could not be saved. */
  public final MutableLiveData<String> saveError = new MutableLiveData<>();
  public final LiveData<Boolean> hasItems;
  public final Context context;
  public final BroadcastSubject<List<ReceivedFile>> sentSubject = new BroadcastSubject<>();
  public final BroadcastSubject<List<SyncJobFactory>> receivedSubject = new BroadcastSubject<>();
  public final DispatcherProvider schedulers;
  public final LongSparseArray<String> fileNamesById = new LongSparseArray<>();
  public final BroadcastSubject<String> filePathsSubject = new BroadcastSubject<>();
  /**
   * Live transfer lists. In the code here every add, remove or prune is followed by pushSent or
   * pushReceived, which publish a copy, so later list edits do not change a list already sent.
   */
  public final ArrayList<ReceivedFile> sentList = new ArrayList<>();
  public final ArrayList<SyncJobFactory> receivedList = new ArrayList<>();
  public final FileStore fileStore = new FileStore();

  /** The received files on disk; its cleaner removes the ones that are dropped. */
  public static class FileStore {
    public final FileCleaner cleaner = new FileCleaner();
  }

  public TransferManager(Context context, DispatcherProvider schedulers, CardsStateHolder cardsStateHolder) {
    this.context = context;
    this.schedulers = schedulers;
    // Both subjects get an initial empty list before the streams below are built.
    pushSent();
    pushReceived();
    // Must be set before the streams below read its receivedItems and sentItems.
    this.cardsStateHolder = cardsStateHolder;
    // Pending transfers are merged with the stored items and throttled to 250 ms.
    receivedMediaItems = new ForwardingStream<>(Flowable.combineLatest(receivedSubject.toPublisher(BufferStatus.LATEST).observeOn(
        schedulers.main()), cardsStateHolder.receivedItems.observeOn(schedulers.main()), this::mergeReceivedFiles))
        .replay(1)
        .refCount()
        .throttle(250L, TimeUnit.MILLISECONDS, schedulers.main());
    // Built like the received stream, from sentSubject and the stored sent items merged by
    // mergeSentFiles; replay(1) with refCount shares one upstream and gives a late subscriber the
    // last merged list.
    sentMediaItems = new ForwardingStream<>(Flowable.combineLatest(sentSubject.toPublisher(BufferStatus.LATEST).observeOn(
        schedulers.main()), cardsStateHolder.sentItems.observeOn(schedulers.main()), this::mergeSentFiles))
        .replay(1)
        .refCount()
        .throttle(250L, TimeUnit.MILLISECONDS, schedulers.main());
    // The value is true when both merged lists are empty, and combineLatest emits only after each
    // stream has emitted once.
    hasItems = new StreamLiveData<>(new ForwardingStream<>(Flowable.combineLatest(receivedMediaItems, sentMediaItems,
        (received, sent) -> received.isEmpty() && sent.isEmpty())));
  }

  public static PageSource2<String> copyIntoSharedFolder(String fileName, File file) {
    if (!MediaScanner.isExternalStorageMounted()) return (PageSource2<String>) (PageSource2) EmptyCallable.INSTANCE;
    String sharedPath = StringUtils.appendTwoStrings(
        new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/"), cacheFolder, "/");
    File shareDir = new File(sharedPath);
    if (!shareDir.exists() || !shareDir.isDirectory()) //noinspection ResultOfMethodCallIgnored
      shareDir.mkdirs();
    File shareFile = new File(shareDir, fileName);
    // A taken name gets a counter prefix starting at 2: song.mp3 is tried first, then (2)
    // song.mp3, then (3) song.mp3, until a free name turns up.
    int i = 1;
    while(shareFile.exists()) {
      String newName = String.format(Locale.US, "(%d) ", ++i) + fileName;
      shareFile = new File(shareDir, newName);
    }
    // A failed move also yields EmptyCallable.INSTANCE; on success the source carries the path of
    // the moved file.
    if (!MediaScanner.moveFile(file, shareFile)) return (PageSource2<String>) (PageSource2) EmptyCallable.INSTANCE;
    return PageSource2.just(shareFile.getPath());
  }

  public static <T extends FileMediaItem & TaskWorker> TimedItem<T> toPayloadItem(BackgroundTask<T> task) {
    try {
      // Creating the item can throw InstantiationException; such a task maps to null, and
      // mergeItems passes results through mapNotNull.
      return new TimedItem<>(task.create(), task.interval, task.retryCount);
    }
    catch (InstantiationException e) {
      return null;
    }
  }

  public static void applyTransferUpdate(BackgroundTask task, PayloadTransferUpdate update) {
    // update.b holds the status code: 1 marks the task finished with c as endTime, 2 marks an
    // error, 3 marks it in progress with c as startTime and d as endTime, 4 marks it canceled; any
    // other code leaves the task unchanged.
    switch(update.b) {
      case 1: task.state = BackgroundTask.State.FINISHED;
        task.endTime = update.c;
        break;
      case 2: task.state = BackgroundTask.State.ERROR;
        break;
      case 3: task.startTime = update.c;
        task.state = BackgroundTask.State.IN_PROGRESS;
        task.endTime = update.d;
        break;
      case 4: task.state = BackgroundTask.State.CANCELED;
    }
  }

  public static boolean hasSentId(long id, ReceivedFile file) {
    return file.startOffset == id;
  }

  public static boolean matchesSentPath(String path, ReceivedFile file) {
    return path.equals(file.label);
  }

  public static boolean matchesReceivedPath(String path, SyncJobFactory job) {
    return path.equals(job.label);
  }

  public static void collectName(Mapper mapper, Set paths, TimedItem timedItem) {
    String name = (String)mapper.apply(timedItem.item);
    if (name != null) paths.add(name);
  }

  public static boolean hasTransferId(long pid, BackgroundTask task) {
    return task.startOffset == pid;
  }

  public static boolean isActive(ReceivedFile file) {
    // A file counts as active while in progress, or when resumed and not cancelled, whatever its
    // state.
    return file.state == BackgroundTask.State.IN_PROGRESS || (file.resumed && !file.cancelled);
  }

  public static boolean isNotDismissed(ReceivedFile file) {
    return !file.cancelled;
  }

  public static boolean isNotHidden(TimedItem timedItem) {
    return !((FileMediaItem)timedItem.item).hidden;
  }

  /**
   * Live tasks win over stored items, so a stored item is dropped when its name matches a live
   * one. Hidden items are left out, and the rest are sorted newest first.
   */
  public static <T extends FileMediaItem & TaskWorker, K extends BackgroundTask<T>> List<T> mergeItems(
          List<K> items,
          List<TimedItem<T>> usedItems,
          Mapper<T, String> namer) {
    // Live tasks become timed items first; a task whose item cannot be created drops out here.
    List<TimedItem<T>> payloadItems = AppUtils.mapNotNull(items, TransferManager::toPayloadItem);
    Set<String> usedNames = new HashSet<>(payloadItems.size());
    for (TimedItem timedItem : payloadItems) {
      // Null names are not collected, so a stored item whose name is null is never replaced by a
      // live one.
      collectName(namer, usedNames, timedItem);
    }
    List<TimedItem<T>> filteredItems = AppUtils.filterList(usedItems, mediaRequest
        -> !usedNames.contains(namer.apply(mediaRequest.item)));
    // Live items come before stored ones; Collections.sort is stable, so they keep that order when
    // timestamp and sequence are equal.
    List<TimedItem<T>> outputItems = new ArrayList<>(payloadItems);
    outputItems.addAll(filteredItems);
    List<TimedItem<T>> publicItems = AppUtils.filterList(
        outputItems, TransferManager::isNotHidden);
    // Newest first, ties ordered by sequence.
    Collections.sort(publicItems, (a, b) -> {
      // Example: timestamps 5 and 9 put 9 first; equal timestamps put sequence 1 before sequence
      // 3.
      int tc = Long.compare(b.timestamp, a.timestamp);
      return tc == 0 ? Integer.compare(a.sequence, b.sequence) : tc;
    });
    return AppUtils.mapAll(publicItems, timedItem -> timedItem.item);
  }

  public final void markFailed(BackgroundTask task) {
    BackgroundTask.State state = task.state;
    // Only registered or in-progress tasks become errors; finished, canceled or already failed
    // tasks keep their state.
    if (state == BackgroundTask.State.REGISTERED
        || state == BackgroundTask.State.IN_PROGRESS) {
      task.state = BackgroundTask.State.ERROR;
    }
  }

  public final <T extends BackgroundTask<?>> Double progressPercent(Collection<T> files) {
    List<T> active = AppUtils.filterList(
        files, task -> task.state == BackgroundTask.State.IN_PROGRESS);
    long startSum = AppUtils.sumLongs(active, task -> task.startTime);
    long endSum = AppUtils.sumLongs(active, task -> task.endTime);
    // Divides the summed endTime by the summed startTime of in-progress tasks only, times 100, or
    // gives null when none is in progress. Example: start times 200 and 300 with end times 50 and
    // 100 give 150/500*100 = 30.0. A zero startSum gives infinity or NaN rather than an exception,
    // since this is double division.
    return active.size() != 0 ? (double)endSum / (double)startSum * 100 : null;
  }

  @SuppressLint("CheckResult")
  public final void notifyFileShared(String sanitizedName, String path, boolean success) {
    File audioFile = new File(path);
    // The audio id lookup runs on the io scheduler; an event is dispatched only when an id is
    // found, carrying !success, and a failure is reported with the file name attached.
    BidSingle.fromCallable(() -> MiscUtils.getAudioId(path))
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.unconfined())
        .subscribe(id -> {
          if (id.value != null)
            EventBus.dispatchEvent(new FreeMusicFileSharingExchangedEvent(id.value, !success));
        }, error -> CrashReporter.reportException(
            new LoggedException2(StringUtils.concat("file:", sanitizedName), error)));
  }

  public final void pushReceived() {
    // Publish a copy of the current list.
    receivedSubject.onNext(new ArrayList<>(receivedList));
  }

  public final void pushSent() {
    // Publish a copy of the current list.
    sentSubject.onNext(new ArrayList<>(sentList));
  }

  // Keeps only transfers that are registered or still in progress.
  public void pruneReceived() {
    // The list is refilled in place, so the field keeps its identity; the percent is computed
    // after pruning, so it covers only the transfers left.
    List<SyncJobFactory> pruned = AppUtils.filterList(
        receivedList, task -> task.state == BackgroundTask.State.IN_PROGRESS
            || task.state == BackgroundTask.State.REGISTERED);
    receivedList.clear();
    receivedList.addAll(pruned);
    pushReceived();
    // LiveData.setValue must be called on the main thread, so pruning must run there too.
    receivedPercent.setValue(progressPercent(receivedList));
    // Deleting the stored received items runs on the io scheduler, off the calling thread.
    cardsStateHolder.source.scheduler.io().scheduleDirect(cardsStateHolder.source::deleteReceived);
  }

  // Keeps only transfers that are registered or still in progress.
  public void pruneSent() {
    List<ReceivedFile> pruned = AppUtils.filterList(
        sentList, task -> task.state == BackgroundTask.State.IN_PROGRESS
            || task.state == BackgroundTask.State.REGISTERED);
    sentList.clear();
    sentList.addAll(pruned);
    pushSent();
    sentPercent.setValue(progressPercent(sentList));
    // Same steps as pruneReceived, applied to the sent side and its stored items.
    cardsStateHolder.source.scheduler.io().scheduleDirect(cardsStateHolder.source::deleteSent);
  }

  /**
   * Returns the first task whose startOffset equals id, or null when none matches or the list is
   * empty.
   */
  public final <T extends BackgroundTask<?>> T findById(List<T> tasks, long id) {
    T byId = null;
    for (T task : tasks) {
      if (hasTransferId(id, task)) {
        byId = task;
        break;
      }
    }
    return byId;
  }

  public void removeReceived(SyncJobFactory file) {
    receivedList.remove(file);
    pushReceived();
  }

  public void remove(SyncJobFactory file) {
    removeReceived(file);
  }

  public void remove(ReceivedFile file) {
    sentList.remove(file);
    pushSent();
  }

  public final List<TimedRequest3> mergeReceivedFiles(List<SyncJobFactory> fileSets,
                                                      List<TimedItem<TimedRequest3>> fileSets1) {
    // Received tasks without a label are left out before merging; sent tasks get no such filter.
    List<SyncJobFactory> filteredSets = AppUtils.filterList(fileSets, task -> task.label != null);
    return mergeItems(filteredSets, fileSets1, ExtraFieldSelector.INSTANCE);
  }

  public final List<SentFileItem> mergeSentFiles(List<ReceivedFile> sentFiles,
                                                 List<TimedItem<SentFileItem>> sentItems) {
    return mergeItems(sentFiles, sentItems, SentNameSelector.INSTANCE);
  }
}
