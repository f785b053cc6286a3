/*
 * Holds the collaborators for extraction work and an atomic running flag that starts false.
 * handleError takes an int and queues a failure task and then a cleanup task for it on the session
 * store.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorTaskRunner {

    public static final PrefixedLogger logger = new PrefixedLogger("ExtractorLooper");
    public final ExtractorSessionStore extractor;
    public final Supplier2<FileService> provider;
    public final PackStore store;
    public final TaskScheduler scheduler;
    public final PackReader reader;
    public final PackWriter writer;
    public final PackCleaner cleaner;
    public final ExtractionNotifier notifier;
    public final AtomicBoolean running;

    public ExtractorTaskRunner(ExtractorSessionStore extractorSessionStore, Supplier2<FileService> supplier2, PackStore packStore, TaskScheduler taskScheduler, PackReader packReader, PackWriter packWriter, PackCleaner packCleaner, ExtractionNotifier extractionNotifier) {
        this.extractor = extractorSessionStore;
        this.provider = supplier2;
        this.store = packStore;
        this.scheduler = taskScheduler;
        this.reader = packReader;
        this.writer = packWriter;
        this.cleaner = packCleaner;
        this.notifier = extractionNotifier;
        this.running = new AtomicBoolean(false);
    }

    /**
     * If the first execute throws ExtractorException, the cleanup task is never queued. The catch
     * logs at level 6 the message of the exception passed in, not the one just caught.
     */
    public final void handleError(int i, Exception exception) {
        try {
            this.extractor.execute(new SessionFailedTask(this.extractor, i));
            this.extractor.execute(new SessionCleanupTask(this.extractor, i));
        } catch (ExtractorException e) {
            logger.logIfEnabled(6, "Error during error handling: %s", new Object[]{exception.getMessage()});
        }
    }
}
