/*
 * On run, scans the installed pack directories, builds a map from pack name to version, and passes
 * that map to the file service's query. The task result then gets a success listener that hands
 * the outcome to the storage and a failure listener that logs it, each run on an executor taken
 * from the manager.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class InstalledPacksLoader implements Runnable {
    public final PackManager task;

    public InstalledPacksLoader(PackManager packManager) {
        this.task = packManager;
    }

    @Override
    public final void run() {
        PackManager packManager = this.task;
        FileService service = packManager.serviceProvider.get();
        PackStorage storage = packManager.storage;
        // A missing storage ends the run with a NullPointerException before any scanning takes
        // place.
        if (storage == null) {
            throw null;
        }
        HashMap<String, Long> hashMap = new HashMap<>();
        HashMap<String, PackLocation> hashMap2 = new HashMap<>();
        try {
            // Only directories with a pack location are kept; an IOException stops the scan but
            // keeps the packs found so far, and the query still runs.
            for (File file : storage.listPackDirectories()) {
                String name = file.getName();
                PackLocation location = storage.getPackLocation(name);
                if (location != null) {
                    hashMap2.put(name, location);
                }
            }
        } catch (IOException e) {
            PackStorage.logger.log(6, "Could not process directory while scanning installed packs: %s", new Object[]{e});
        }
        // Versions are looked up in a second pass over the kept names, so the map holds only packs
        // that have a location.
        for (String str : hashMap2.keySet()) {
            hashMap.put(str, storage.getPackVersion(str));
        }
        // The success listener bound to the storage is added before the failure logger, and each
        // gets its own executor from the provider.
        TaskResult result = service.queryFileNames(hashMap);
        Executor executor = packManager.executorProvider.get();
        StorageCallback callback = new StorageCallback(storage);
        result.listeners.add(new SuccessEntry<>(executor, callback));
        result.flush();
        Executor executor2 = packManager.executorProvider.get();
        FailureListener failureListener = FailureLogger.INSTANCE;
        result.listeners.add(new TaskOwner<>(executor2, failureListener));
        result.flush();
    }
}
