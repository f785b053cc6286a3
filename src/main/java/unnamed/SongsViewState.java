package unnamed;

import java.util.List;

/**
 * What the song list shows: whether a download is running, the songs, their combined download
 * state and the last load error (null for none). Immutable; the reducers make changed copies.
 */
public final class SongsViewState {
    public final boolean isDownloading;
    public final List songs;
    public final DownloadState2 downloadState;
    public final FailureBase error;

    public SongsViewState(boolean isDownloading, List songs, DownloadState2 downloadState, FailureBase error) {
        this.isDownloading = isDownloading;
        this.songs = songs;
        this.downloadState = downloadState;
        this.error = error;
    }

    /**
     * A copy of state with the given values; each bit of keepMask keeps the current value instead
     * (1 the downloading flag, 2 the songs, 4 the download state, 8 the error).
     */
    public static SongsViewState copy(SongsViewState state, boolean isDownloading, List songs,
            DownloadState2 downloadState, FailureBase error, int keepMask) {
        return new SongsViewState(
                (keepMask & 1) != 0 ? state.isDownloading : isDownloading,
                (keepMask & 2) != 0 ? state.songs : songs,
                (keepMask & 4) != 0 ? state.downloadState : downloadState,
                (keepMask & 8) != 0 ? state.error : error);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SongsViewState)) {
            return false;
        }
        SongsViewState that = (SongsViewState) other;
        return isDownloading == that.isDownloading
                && java.util.Objects.equals(songs, that.songs)
                && java.util.Objects.equals(downloadState, that.downloadState)
                && java.util.Objects.equals(error, that.error);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(isDownloading, songs, downloadState, error);
    }

    @Override
    public String toString() {
        return "SongsViewState(isDownloading=" + isDownloading + ", songs=" + songs
                + ", downloadState=" + downloadState + ", error=" + error + ")";
    }
}
