/*
 * Toggles a song's download according to its current DownloadState. A paused download restarts if
 * it can resume, and a running one is paused. A not-started song gets a new download entry queued
 * with the download manager. A pending, failed or downloaded song has its download removed, and if
 * the state reported afterwards is Downloaded with a path, that file is deleted. handleSongs
 * applies this to each song in turn.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.opera.android.downloads.DownloadManager;

import java.util.Iterator;
import java.util.List;

public final class UpdateSongDownloadUseCase {

    public final DownloadRepository downloadRepository;
    public final FileWatcher fileRepository;

    public UpdateSongDownloadUseCase(DownloadRepository downloadRepository, FileWatcher fileRepository) {
        Intrinsics.checkNotNullParameter(downloadRepository, "downloadRepository");
        Intrinsics.checkNotNullParameter(fileRepository, "fileRepository");
        this.downloadRepository = downloadRepository;
        this.fileRepository = fileRepository;
    }

    public final void handleSongAction(SongWithDownload songEntity) {
        Intrinsics.checkNotNullParameter(songEntity, "songEntity");
        DownloadState state = songEntity.downloadState;

        // Determine action based on download state
        if (state instanceof DownloadState.Paused) {
            DownloadRepository downloadRepo = this.downloadRepository;
            Song song = songEntity.song;
            if (downloadRepo == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(song, "song");
            // With no matching download there is nothing to resume, so the call returns without
            // effect.
            DownloadItem downloadManager = downloadRepo.findDownload(song);
            if (downloadManager != null) {
                DownloadManagerWrapper downloadManagerWrapper = downloadRepo.getSongDownloader();
                // tryStart is attempted only when canResume holds; otherwise the paused item stays
                // as it is.
                if (downloadManager.canResume()) {
                    downloadManagerWrapper.manager.downloadQueue.tryStart(downloadManager, true);
                }
            }
            return;
        }

        if (state instanceof DownloadState.Downloading) {
            DownloadRepository downloadRepo = this.downloadRepository;
            Song song = songEntity.song;
            if (downloadRepo == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(song, "song");
            DownloadItem downloadItem = downloadRepo.findDownload(song);
            // A missing item is ignored.
            if (downloadItem != null) {
                downloadItem.pause(true);
            }
            return;
        }

        if (state instanceof DownloadState.NotStarted) {
            // If the song is not downloaded, start a new download
            DownloadRepository downloadRepo = this.downloadRepository;
            Song song = songEntity.song;
            if (downloadRepo == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(song, "song");

            DownloadManagerWrapper downloadManager = downloadRepo.getSongDownloader();
            ConnectivityMonitor settings = downloadManager.connectivity;
            // Whether the current connection is metered decides whether the new entry is flagged
            // wifi-only below.
            boolean isWifiOnly = settings.getInfo().isMetered();

            String songUri = song.downloadUrl;
            // Only the URL is passed to derive the name; a null result falls back to the empty
            // string before the file is created.
            String fileName = DownloadUtils.getFileNameFromHeader(null, songUri, null);
            // TextUtils.isEmpty(null) is true, so isTranscoding is always false.
            boolean isTranscoding = !TextUtils.isEmpty(null);

            if (fileName == null) fileName = "";

            AbstractFile tempFile = DownloadUtils.createDownloadFile(fileName);

            DownloadEntry downloadInfo = new DownloadEntry(
                songUri,
                fileName,
                null,
                isTranscoding,
                null,
                0L,
                null,
                tempFile,
                null
            );

            // Every new entry carries this request header.
            downloadInfo.setHeader("opera-key", "YOUR_OPERA_KEY");

            // The song id is stored as text on the entry, with metadata built from the song.
            downloadInfo.freeMusicSongId = String.valueOf(song.songId);
            downloadInfo.metadata = DownloadManagerWrapper.metadataFor(song);

            if (isWifiOnly) {
                downloadInfo.setWifiOnly(true);
            }

            // If the entry is already ready, the runnable runs now; otherwise it is stored as
            // onInitialized for later.
            DownloadRunnable downloadRunnable = new DownloadRunnable(downloadManager, downloadInfo, song);
            if (downloadInfo.ready) {
                downloadRunnable.run();
            } else {
                downloadInfo.onInitialized = downloadRunnable;
            }
            DownloadManager backend = downloadManager.manager;
            // The entry is handed to the manager whether or not the runnable has already run.
            backend.addDownload(downloadInfo, true, null);
            return;
        }

        // Any state other than the six handled subclasses throws NoWhenBranchMatchedException.
        if (!(state instanceof DownloadState.Pending) && !(state instanceof DownloadState.Failed)
                && !(state instanceof DownloadState.Downloaded)) {
            throw new NoWhenBranchMatchedException();
        }

        // DownloadState.Downloaded, DownloadState.Failed, or DownloadState.Pending
        // Remove the download and delete associated files
        Song song = songEntity.song;
        DownloadRepository downloadRepo = this.downloadRepository;
        if (downloadRepo == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(song, "song");
        // The download is removed first, and then the state is read again from the repository. The
        // file is deleted only if that fresh state is Downloaded with a non-null path.
        DownloadItem downloadManager = downloadRepo.findDownload(song);
        if (downloadManager != null) {
            DownloadManager backend = downloadRepo.getSongDownloader().manager;
            backend.removeDownload(downloadManager);
        }

        DownloadState currentState = this.downloadRepository.getDownloadState(song);

        if (currentState instanceof DownloadState.Downloaded) {
            DownloadState.Downloaded downloadedState = (DownloadState.Downloaded) currentState;
            String filePath = downloadedState.filePath;
            if (filePath != null) {
                this.fileRepository.delete(filePath);
            }
        }
    }


    /**
     * Songs are handled in list order, and an exception from one song stops the rest.
     */
    public final void handleSongs(List<SongWithDownload> songs) {
        Intrinsics.checkNotNullParameter(songs, "songs");
        Iterator iterator = songs.iterator();
        while (iterator.hasNext()) {
            handleSongAction((SongWithDownload) iterator.next());
        }
    }

    /** Runs the action for one song, as handleSongAction does. */
    public final void execute(SongWithDownload songEntity) {
        handleSongAction(songEntity);
    }
}
