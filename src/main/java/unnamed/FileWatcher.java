/*
 * Watches existing files through one FileObserver per path, kept in a concurrent map keyed by
 * path. Long values are published through a broadcast channel and exposed as fileFlow. When a
 * collection of fileFlow ends, whether normally, by error or by cancellation, the completion
 * handler stops every observer and empties the map. After that, watch can register paths again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.BroadcastChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import android.os.FileObserver;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileWatcher {

    public final ConcurrentHashMap<String, FileObserver> observers = new ConcurrentHashMap<>();

    /**
     * A broadcast channel with a buffer of 10 elements for each subscriber.
     */
    public final BroadcastChannel<Long> recentSizes = BroadcastChannelKt.BroadcastChannel(10);
    public final Flow<Long> fileFlow;

    public FileWatcher() {
        Flow<Long> stateFlow = FlowKt.asFlow(recentSizes);
        // onCompletion calls the handler once the collection of this flow finishes, fails or is
        // cancelled.
        fileFlow = FlowKt.onCompletion(stateFlow, new FileFlowHandler());
    }

    public final void watch(String filePath, long fileId) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        // A missing file is skipped silently. A path that is already watched is a no-op, so each
        // path has at most one observer.
        if (file.exists() && !this.observers.containsKey(filePath)) {
            Map<String, FileObserver> map = this.observers;
            FileObserver deletedFileObserver = new DeletedFileObserver(this, fileId, filePath, filePath, 3072);
            // Observing starts before the observer is stored in the map, so unwatch cannot remove
            // an observer that is not yet running.
            deletedFileObserver.startWatching();
            map.put(filePath, deletedFileObserver);
        }
    }

    /** Deletes the file; a watched path then reports the deletion through its observer. */
    public final boolean delete(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        return new File(filePath).delete();
    }

    /**
     * Returns Unit when an observer was removed and stopped. Returns null when the path was not
     * being watched.
     */
    public final Unit unwatch(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        FileObserver observer = this.observers.remove(filePath);
        if (observer != null) {
            observer.stopWatching();
            return Unit.INSTANCE;
        }
        return null;
    }

    @DebugMetadata(c = "com.opera.android.freemusic2.repository.FileRepository$fileFlow$1", f = "FileRepository.kt", l = {}, m = "invokeSuspend")
    final class FileFlowHandler implements Function3<Object, Object, Object, Object> {

        @Override
        public final Object invoke(Object receiver, Object throwable, Object completion) {
            FlowCollector create = (FlowCollector) receiver;
            Throwable unusedThrowable = (Throwable) throwable;
            Continuation continuation = (Continuation) completion;
            Intrinsics.checkNotNullParameter(create, "$this$create");
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            ConcurrentHashMap<String, FileObserver> concurrentHashMap = FileWatcher.this.observers;
            Iterable values = concurrentHashMap.values();
            Intrinsics.checkNotNullExpressionValue(values, "values");
            for (FileObserver observer : (Iterable<FileObserver>) values) {
                observer.stopWatching();
            }
            concurrentHashMap.clear();
            return Unit.INSTANCE;
        }
    }
}
