/*
 * Pairs a song with its mutable download state and gives value equality, hashing and text output
 * over both fields. Null checks on construction reject a missing song or state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SongWithDownload {
    public final Song song;
    public DownloadState downloadState;

    public SongWithDownload(Song song, DownloadState downloadState) {
        Intrinsics.checkNotNullParameter(song, "song");
        Intrinsics.checkNotNullParameter(downloadState, "downloadState");
        this.song = song;
        this.downloadState = downloadState;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same instance, or another SongWithDownload whose song and
        // downloadState are both equal by Intrinsics.areEqual.
        if (this != o) {
            if (o instanceof SongWithDownload) {
                SongWithDownload other = (SongWithDownload) o;
                if (Intrinsics.areEqual(song, other.song) && Intrinsics.areEqual(downloadState, other.downloadState)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Song hash times 31 plus the state hash. downloadState can be reassigned, which changes
        // both the hash and equality, so an instance must not be changed while it is a hash key.
        int result = (song != null ? song.hashCode() : 0) * 31;
        DownloadState downloadState = this.downloadState;
        return result + (downloadState != null ? downloadState.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Output reads like SongEntity(song=..., downloadState=...).
        return StringHelper.newBuilder("SongEntity(song=").append(song).append(", downloadState=").append(downloadState).append(")").toString();
    }
}
