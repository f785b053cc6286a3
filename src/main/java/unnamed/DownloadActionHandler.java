package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class DownloadActionHandler {
    public final FileWatcher fileRepository;
    public final DownloadRepository downloadRepository;
    public final Navigable coroutineScope;

    public DownloadActionHandler(DownloadRepository downloadRepository, FileWatcher fileRepository,
                                 Navigable coroutineScope) {
        Intrinsics.checkNotNullParameter(downloadRepository, "downloadRepository");
        Intrinsics.checkNotNullParameter(fileRepository, "fileRepository");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.downloadRepository = downloadRepository;
        this.fileRepository = fileRepository;
        this.coroutineScope = coroutineScope;
    }

    /**
     * Only Downloaded songs are acted on; other states are ignored. A delay of 0 starts watching
     * the file at once, while any other value launches WatchSongFileCoroutine instead.
     */
    public final void enqueueDownload(SongWithDownload songEntity, long delay) {
        DownloadState downloadState = songEntity.downloadState;
        if (downloadState instanceof DownloadState.Downloaded) {
            String location = ((DownloadState.Downloaded) downloadState).filePath;
            Song song = songEntity.song;
            long songId = song.songId;
            if (delay == 0) {
                this.fileRepository.watch(location, songId);
            } else {
                CoroutineBuilders.launch(this.coroutineScope, null, null, new WatchSongFileCoroutine(this, location, songId, null),
                        3, null);
            }
        }
    }

    /**
     * Every song's file is watched at once with delay 0. The returned flow merges download-state
     * updates and file-size updates for these songs. An empty list watches nothing but still
     * returns the merged flow.
     */
    public final SuspendingFlow2<SongWithDownload> handleSongs(List<SongWithDownload> songEntity) {
        Intrinsics.checkNotNullParameter(songEntity, "songs");
        Iterator<SongWithDownload> it = songEntity.iterator();
        while (it.hasNext()) {
            enqueueDownload(it.next(), 0L);
        }
        SuspendingFlow2[] flows = new SuspendingFlow2[2];
        SuspendingFlow2<DownloadState> successDownloadFlow = this.downloadRepository.downloadStates;
        SongDownloadStateFlow $this$transform$iv$iv = new SongDownloadStateFlow(successDownloadFlow, songEntity);
        SongDownloadFlow downloadFlow = new SongDownloadFlow(this, null);
        flows[0] = new TransformingFlow($this$transform$iv$iv, downloadFlow);
        SuspendingFlow2<Long> fileSizeFlow = this.fileRepository.fileFlow;
        flows[1] = new SongFileFlow(fileSizeFlow, songEntity);
        return FlowMergeKt.flattenMerge(new FlowOfArray(flows), FlowMergeKt.DEFAULT_CONCURRENCY);
    }
}
