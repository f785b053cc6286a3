/*
 * Keeps the repository's sent and received lists and their progress in step with each payload
 * transfer update. Outgoing files enter through addFilePayload and wait in pendingFiles.
 * sendFilenameAck sends them one at a time and runs again after each finished, failed or status-4
 * update. An incoming file is finalized only once both its completed payload and its file name are
 * stored under the same id. finalizeTransfer then copies the file on the io scheduler and routes
 * the outcome to saveFileName, onFileError or publishResult.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.UUID;

public class ReceiveSession extends PayloadListener {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public final ClientBase connectionClient;
    public final TransferManager repository;
    /**
     * Outgoing file payloads keyed by payload id and waiting to be sent; an entry leaves on status
     * 1, 2 or 4 for its id.
     */
    public final IndexedMap<Long, PendingFile> pendingFiles = new IndexedMap<>();
    /**
     * Payloads still in transfer, keyed by id; on status 1 an entry moves to completedPayloads.
     */
    public final IndexedMap<Long, Payload> payloads = new IndexedMap<>();
    /**
     * Finished payloads waiting for a matching entry in fileNames; finalizeTransfer removes both
     * together.
     */
    public final IndexedMap<Long, Payload> completedPayloads = new IndexedMap<>();
    /**
     * File names keyed by payload id; together with completedPayloads they decide when
     * isPayloadReady holds.
     */
    public final IndexedMap<Long, String> fileNames = new IndexedMap<>();
    public final DispatcherProvider schedulers;

    public ReceiveSession(TransferManager transferManager, DispatcherProvider dispatcherProvider, ClientBase clientBase) {
        this.repository = transferManager;
        this.schedulers = dispatcherProvider;
        this.connectionClient = clientBase;
    }

    @Override
    public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate payloadTransferUpdate) {
        // The id is looked up in the sent list first, so an id found there never updates the
        // received list.
        ReceivedFile receivedFile = this.repository.findById(this.repository.sentList, payloadTransferUpdate.a);
        if (receivedFile != null) {
            // Status codes 2 (failed) and 4 mark the item cancelled before the update is applied,
            // so it no longer holds the single in-progress slot.
            if (payloadTransferUpdate.b == 2 || payloadTransferUpdate.b == 4) {
                receivedFile.cancelled = true;
            }
            TransferManager.applyTransferUpdate(receivedFile, payloadTransferUpdate);
            // Progress is recomputed over the whole list after the update has been applied, and is
            // then published with pushSent.
            this.repository.sentPercent.setValue(this.repository.progressPercent(this.repository.sentList));
            this.repository.pushSent();
        } else {
            SyncJobFactory syncJobFactory = this.repository.findById(this.repository.receivedList, payloadTransferUpdate.a);
            if (syncJobFactory != null) {
                TransferManager.applyTransferUpdate(syncJobFactory, payloadTransferUpdate);
                this.repository.receivedPercent.setValue(this.repository.progressPercent(this.repository.receivedList));
                this.repository.pushReceived();
            }
        }
        long payloadId = payloadTransferUpdate.a;
        int status = payloadTransferUpdate.b;
        // Status 1 is a finished transfer. The payload moves to completedPayloads, and a type 2
        // payload is finalized at once if its name is already stored; otherwise it stays in
        // completedPayloads.
        if (status == 1) {
            Payload remove = this.payloads.remove(Long.valueOf(payloadId));
            if (remove != null) {
                this.completedPayloads.put(payloadId, remove);
                if (remove.type == 2 && isPayloadReady(payloadId)) {
                    finalizeTransfer(payloadId);
                }
            }
            PendingFile remove2 = this.pendingFiles.remove(Long.valueOf(payloadId));
            // For a file-backed payload, the matching sent item is marked cancelled so it leaves
            // the active slot, and it is announced with false. Either way, sendFilenameAck then
            // tries the next queued file.
            if (remove2 != null) {
                if (remove2.payload.fileSource != null) {
                    TransferManager manager = this.repository;
                    ReceivedFile sentFile = manager.findById(manager.sentList, payloadId);
                    if (sentFile != null) {
                        sentFile.cancelled = true;
                        manager.notifyFileShared(sentFile.name, sentFile.label, false);
                    }
                }
                sendFilenameAck();
            }
        } else if ((status == 2 || status == 4) && this.pendingFiles.remove(Long.valueOf(payloadId)) != null) {
            sendFilenameAck();
        }
    }

    public final void saveFileName(long payloadId, String path) {
        SyncJobFactory receivedFile = repository.findById(repository.receivedList, payloadId);
        if (receivedFile != null) {
            String fileName = receivedFile.name = FileNameUtils.getFileName(path);
            receivedFile.label = path;
            repository.notifyFileShared(fileName, path, true);
            repository.pushReceived();
            TimedRequest3 mediaFile = receivedFile.create();
            long j = receivedFile.interval;
            int i = receivedFile.retryCount;
            CardsStateHolder cardsStateHolder = repository.cardsStateHolder;
            String mediaId = mediaFile.id;
            String mediaPath = mediaFile.path;
            Uri uri = mediaFile.getUri();
            Completable insertTask;
            // A media record is stored only when id, path and Uri are all present. Otherwise the
            // task fails with IllegalArgumentException, which is only reported, so removeReceived
            // never runs and the item stays in the received list.
            if (mediaId != null && mediaPath != null && uri != null) {
                MediaFileRecord record = new MediaFileRecord(mediaPath, mediaFile.bytesTotal, mediaFile.bytesDone, uri, MediaFileDirection.RECEIVED, j, i);
                StorageAccess store = cardsStateHolder.source;
                insertTask = Completable.fromAction(() -> store.dao.insert(record)).subscribeOn(store.scheduler.io());
            } else {
                IllegalArgumentException error = new IllegalArgumentException("MediaFile: Missing fields");
                NullChecks.requireNonNull(error, "error is null");
                insertTask = new ErrorObservable(error);
            }
            // The insert runs on the store's io scheduler and is observed on the unconfined one.
            // Completion removes the item from the received list, and errors go to CrashReporter.
            insertTask.observeOn(repository.schedulers.unconfined()).doOnComplete(() -> repository.removeReceived(receivedFile)).doOnError(CrashReporter::reportException).subscribe();
            Uri scanUri = mediaFile.getUri();
            // The scan broadcast depends only on a Uri being present, not on the insert task's
            // outcome.
            if (scanUri != null) {
                FileNameUtils.broadcastMediaScan(repository.context, scanUri);
            }
        }
    }

    /**
     * True only when both the name and the completed payload for this id are stored, which is the
     * precondition of finalizeTransfer.
     */
    public final boolean isPayloadReady(long id) {
        return fileNames.get(id) != null && completedPayloads.get(id) != null;
    }

    /**
     * Reports the failure and posts its text to saveError, then still publishes the result for
     * this id.
     */
    public void onFileError(long id, Throwable error) throws Exception {
        CrashReporter.reportException(error);
        repository.saveError.postValue(String.valueOf(error));
        publishResult(id);
    }

    /**
     * Consumes the stored payload and name for the id, so a second call for the same id takes the
     * IllegalStateException path.
     */
    @SuppressLint({"CheckResult"})
    public final void finalizeTransfer(long id) {
        Payload payload = this.completedPayloads.get(id);
        String fileName = this.fileNames.get(id);
        PageSource2 source;
        if (fileName != null && payload != null) {
            this.completedPayloads.remove(Long.valueOf(id));
            this.fileNames.remove(Long.valueOf(id));
            Payload.FileSource fileSource = payload.fileSource;
            // Without a file source or a backing File, EmptyCallable.INSTANCE is used instead of a
            // copy into the shared folder.
            if (fileSource == null) {
                source = EmptyCallable.INSTANCE;
            } else {
                File file = fileSource.file;
                source = file == null ? EmptyCallable.INSTANCE : TransferManager.copyIntoSharedFolder(fileName, file);
            }
        } else {
            IllegalStateException error = new IllegalStateException("Ensure that fileName and payload is ready before calling this method!");
            NullChecks.requireNonNull(error, "exception is null");
            source = new ErrorPageSource<>(error);
        }
        PageSource2 scheduled = source.subscribeOn(this.schedulers.io()).observeOn(this.schedulers.unconfined());
        // Success passes the copied name to saveFileName, an error goes to onFileError, and
        // completion publishes the result. All three handlers are null-checked before subscribing.
        ThrowingConsumer<String> onSuccess = savedName -> saveFileName(id, savedName);
        ThrowingConsumer<Throwable> onError = failure -> onFileError(id, failure);
        CompletableAction onComplete = () -> publishResult(id);
        NullChecks.requireNonNull(onSuccess, "onSuccess is null");
        NullChecks.requireNonNull(onError, "onError is null");
        NullChecks.requireNonNull(onComplete, "onComplete is null");
        scheduled.subscribe(new PageSourceObserver<>(onSuccess, onError, onComplete));
    }

    public final void publishResult(long id) {
        // Emits the received item's name, or null when the id is not found in the received list.
        BackgroundTask transferItem = repository.findById(repository.receivedList, id);
        repository.filePathsSubject.onNext(transferItem != null ? transferItem.name : null);
    }

    public final void sendFilenameAck() {
        ReceivedFile receivedFile;
        // Only start the next file when no other one is currently in progress.
        if (CollectionUtils.findFirst(repository.sentList, TransferManager::isActive) == null) {
            // The first item that is not dismissed is taken and flagged resumed, even if no
            // pending file matches it.
            receivedFile = CollectionUtils.findFirst(repository.sentList, TransferManager::isNotDismissed);
        } else {
            receivedFile = null;
        }
        if (receivedFile == null) {
            return;
        }
        receivedFile.resumed = true;
        // The pending file is looked up by the item's startOffset; if no entry has that key,
        // nothing is sent.
        PendingFile pendingFile = this.pendingFiles.get(receivedFile.startOffset);
        if (pendingFile == null) {
            return;
        }
        ClientBase client = this.connectionClient;
        // The pending entry is not removed here; onPayloadTransferUpdate removes it when status 1,
        // 2 or 4 arrives for its id.
        client.submit(1, new SendPayloadTask(client, new PayloadRequest(pendingFile.fileName, pendingFile.payload)));
        // Follow the file with an "id:name" bytes payload.
        byte[] bytes = (receivedFile.startOffset + ":" + receivedFile.name).getBytes(UTF8_CHARSET);
        Preconditions.checkNotNull(bytes, "Cannot create a Payload from null bytes.");
        // Example: startOffset 42 and name a.jpg give the bytes of "42:a.jpg", sent as type 1
        // under a fresh random id.
        Payload idPayload = new Payload(UUID.randomUUID().getLeastSignificantBits(), 1, bytes, null, null);
        this.connectionClient.submit(1, new SendPayloadTask(this.connectionClient, new PayloadRequest(pendingFile.fileName, idPayload)));
    }

    public void addFilePayload(String destination, ParcelFileDescriptor parcelFileDescriptor, String itemId, String itemName, long itemSize) {
        // Throws on a null descriptor before anything is listed or queued.
        Preconditions.checkNotNull(parcelFileDescriptor, "Cannot create Payload.File from null ParcelFileDescriptor.");
        long statSize = parcelFileDescriptor.getStatSize();
        // The payload id is the least significant 64 bits of a random UUID, and the descriptor's
        // stat size is passed with it to FileSource.
        Payload payload = Payload.fromFileSource(new Payload.FileSource(null, parcelFileDescriptor, statSize), UUID.randomUUID().getLeastSignificantBits());
        long payloadId = payload.id;
        TransferManager manager = this.repository;
        long currentTimeMillis = System.currentTimeMillis();
        // nextId is a static counter, so sequence numbers keep increasing across every
        // ReceiveSession; this call takes the value before the increment.
        int sequence = TransferManager.nextId++;
        ReceivedFile.TaskParams info = new ReceivedFile.TaskParams(payloadId, currentTimeMillis, sequence, itemId, itemName, itemSize);
        ArrayList items = manager.sentList;
        BackgroundTask transferItem = manager.findById(items, payloadId);
        // An item already listed under this id is reused; a new one is inserted at the head of
        // sentList.
        if (transferItem == null) {
            transferItem = new ReceivedFile(info);
            items.add(0, transferItem);
        }
        ((ReceivedFile) transferItem).label = itemName;
        manager.pushSent();
        // PendingFile's fileName holds the destination, which later becomes the first argument of
        // each PayloadRequest. sendFilenameAck then starts it if no other file is active.
        pendingFiles.put(payloadId, new PendingFile(payload, destination));
        sendFilenameAck();
    }

    /**
     * Pairs an outgoing payload with the string that was passed as its destination.
     */
    public static class PendingFile {
        public final String fileName;
        public final Payload payload;

        PendingFile(Payload payload, String fileName) {
            this.payload = payload;
            this.fileName = fileName;
        }
    }
}
