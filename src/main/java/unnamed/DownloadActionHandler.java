/*
 * Watches the files of downloaded songs and builds one stream of song updates for a list of songs.
 * handleSongs first passes every song to enqueueDownload with no delay, which registers a file
 * watch for each song in the Downloaded state. It then merges two flows: the repository's
 * download-state flow matched against the list, with SongDownloadFlow run on each item, and the
 * file watcher's fileFlow matched against the same list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import java.util.Iterator;
import java.util.List;

public final class DownloadActionHandler {
    public final FileWatcher fileRepository;
    public final DownloadRepository downloadRepository;
    public final CoroutineScope coroutineScope;

    public DownloadActionHandler(DownloadRepository downloadRepository, FileWatcher fileRepository,
                                 CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(downloadRepository, "downloadRepository");
        Intrinsics.checkNotNullParameter(fileRepository, "fileRepository");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.downloadRepository = downloadRepository;
        this.fileRepository = fileRepository;
        this.coroutineScope = coroutineScope;
    }

    /**
     * Songs in any state other than Downloaded are ignored. A delay of 0 registers the watch on
     * the calling thread; any other value launches WatchSongFileCoroutine in coroutineScope with
     * the file path and song id instead.
     */
    public final void enqueueDownload(SongWithDownload songEntity, long delay) {
        DownloadState downloadState = songEntity.downloadState;
        if (downloadState instanceof DownloadState.Downloaded) {
            String location = ((DownloadState.Downloaded) downloadState).filePath;
            long songId = songEntity.song.songId;
            if (delay == 0) {
                this.fileRepository.watch(location, songId);
            } else {
                BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new WatchSongFileCoroutine(this, location, songId));
            }
        }
    }

    public final Flow<SongWithDownload> handleSongs(List<SongWithDownload> songEntity) {
        Intrinsics.checkNotNullParameter(songEntity, "songs");
        Iterator<SongWithDownload> it = songEntity.iterator();
        while (it.hasNext()) {
            enqueueDownload(it.next(), 0L);
        }
        Flow<SongWithDownload>[] flows = new Flow[2];
        Flow<DownloadState> successDownloadFlow = this.downloadRepository.getStateFlow();
        SongDownloadStateFlow $this$transform$iv$iv = new SongDownloadStateFlow(successDownloadFlow, songEntity);
        SongDownloadFlow downloadFlow = new SongDownloadFlow(this, null);
        flows[0] = FlowKt.onEach($this$transform$iv$iv, downloadFlow);
        // Re-emits each Long value of fileFlow to its collector so SongFileFlow can match file
        // events against the songs; asFlow adapts the result for the merge.
        SuspendingFlow2<Long> fileSizeFlow = (collector, continuation) ->
                this.fileRepository.fileFlow.collect((value, c) -> collector.emit(value, c), continuation);
        flows[1] = (Flow) FlowAdaptersKt.asFlow(new SongFileFlow(fileSizeFlow, songEntity));
        // flattenMerge collects both flows concurrently, so updates from either source are emitted
        // as they arrive; an empty song list still yields the merged flow, just with no watches
        // registered.
        return FlowKt.flattenMerge(FlowKt.flowOf(flows), FlowKt.getDEFAULT_CONCURRENCY());
    }
}
