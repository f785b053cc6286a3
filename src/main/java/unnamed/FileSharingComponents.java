/*
 * Builds and wires the whole file sharing object graph once, in the constructor, and exposes each
 * piece as a final field. Later objects take earlier ones as arguments, so the order matters: the
 * dispatcher comes before StorageAccess, StorageAccess before CardsStateHolder, that before
 * TransferManager and TransferController, and ClientBase before ReceiveSession and
 * NearbyController. Three shared objects live in static fields and are created only while still
 * null: the QR encoder, the Room database and the MediaImageLoader, so every later instance reuses
 * them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import androidx.room.Room;

import com.google.android.gms.common.internal.Preconditions;

import com.opera.android.file_sharing.persistent_storage.FileSharingDatabase;

public class FileSharingComponents {
    public final StorageAccess fileSharingRepository;
    public final CardsStateHolder fileSharingDataSource;
    public final TransferManager downloadManager;
    public final QrGenerator preferences;
    public final DispatcherProvider taskDispatcher;
    public final TransferController transferController;
    public final ClientBase connectivityMonitor;
    public final ReceiveSession sharingSession;
    public final NearbyController sharingUseCase;
    public final FileSelectionModel clipboardHelper;
    public final MediaImageLoader contentResolverWrapper;
    public final EndpointFactory urlResolver;
    public final ApkPackageScanner packageInfoProvider;
    public final SessionStore sessionStore;
    public final FlagHolder2 uriBuilder;

    public final FileSharingShortcutCreator reportSender;

    public final FileSharingStats eventTracker;

    public final Clock timeProvider;

    public FileSharingComponents() {
        if (QrCodeBitmapEncoder.instance == null) {
            QrCodeBitmapEncoder.instance = new QrCodeBitmapEncoder();
        }
        QrCodeBitmapEncoder qrEncoder = QrCodeBitmapEncoder.instance;
        this.preferences = new QrGenerator(qrEncoder);
        this.urlResolver = new EndpointFactory();
        this.taskDispatcher = AppContext.getDispatcherProvider();
        // Holding AppContext.lock around the null check means two threads building components at
        // once still create only one database named file_sharing_db.
        synchronized (AppContext.lock) {
            if (AppContext.fileSharingDatabase == null) {
                AppContext.fileSharingDatabase = Room.databaseBuilder(AppContext.context, FileSharingDatabase.class, "file_sharing_db").build();
            }
        }
        this.fileSharingRepository = new StorageAccess(AppContext.fileSharingDatabase, this.taskDispatcher);
        this.fileSharingDataSource = new CardsStateHolder(this.fileSharingRepository);
        this.downloadManager = new TransferManager(AppContext.context, this.taskDispatcher, this.fileSharingDataSource);
        this.transferController = new TransferController(this.fileSharingDataSource, this.downloadManager);
        Context context = AppContext.context;
        // Preconditions.checkNotNull throws a NullPointerException with this message if the
        // context is null, before ClientBase receives it.
        Preconditions.checkNotNull(context, "Context must not be null");
        this.connectivityMonitor = new ClientBase(context);
        // ReceiveSession and NearbyController get the same ClientBase instance, and
        // NearbyController also gets this session, so both work through one ClientBase.
        this.sharingSession = new ReceiveSession(this.downloadManager, this.taskDispatcher, this.connectivityMonitor);
        this.sharingUseCase = new NearbyController(this.connectivityMonitor, this.urlResolver, this.sharingSession);
        this.clipboardHelper = new FileSelectionModel();
        if (AppContext.mediaImageLoader == null) {
            ContentResolver contentResolver = AppContext.context.getContentResolver();
            AppContext.mediaImageLoader = new MediaImageLoader(contentResolver, AppContext.getDispatcherProvider());
        }
        this.contentResolverWrapper = AppContext.mediaImageLoader;
        this.packageInfoProvider = new ApkPackageScanner(AppContext.context.getPackageManager(), AppContext.getDispatcherProvider());
        this.sessionStore = new SessionStore();
        this.eventTracker = new FileSharingStats();

        this.timeProvider = new Clock();
        this.uriBuilder = new FlagHolder2();
        // Built last, from AppContext's file sharer and the application context.
        this.reportSender = new FileSharingShortcutCreator(
                AppContext.getFileSharer(), AppContext.context);
    }
}
