package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Once storage permission is granted, hands every song of the playlist that is not started or is
 * paused to the download actions, so they all download.
 */
public final class PlaylistPermissionCallback extends PermissionCallback {
    public final PlaylistFragment fragment;

    public PlaylistPermissionCallback(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (!granted) {
            return;
        }
        List<SongWithDownload> songs = new ArrayList<>();
        for (Object element : fragment.getViewModel().state.songs) {
            DownloadState downloadState = ((SongWithDownload) element).downloadState;
            if ((downloadState instanceof DownloadState.NotStarted) || (downloadState instanceof DownloadState.Paused)) {
                songs.add((SongWithDownload) element);
            }
        }
        fragment.getViewModel().updateSongDownloadUseCase.handleSongs(songs);
    }
}
