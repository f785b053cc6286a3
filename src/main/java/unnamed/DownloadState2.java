/*
 * Sums up the download state of a list of songs as one of three values. Resolver.resolve makes up
 * to two passes: first it checks whether every song is Downloaded, and only if not does it look
 * for a song that is Pending or Downloading. Companion is the single shared Resolver.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public enum DownloadState2 {
    DOWNLOADING,
    COMPLETE,
    PAUSED;

    public static final Resolver Companion = new Resolver(null);

    public static final class Resolver {
        /**
         * The marker argument is ignored; Companion passes null.
         */
        public Resolver(DefaultConstructorMarker defaultConstructorMarker) {
        }

        // Complete when every song is downloaded, downloading when any song is pending or in progress.
        public final DownloadState2 resolve(List<SongWithDownload> songs) {
            Intrinsics.checkNotNullParameter(songs, "songs");
            boolean allDownloaded = false;
            boolean anyActive = true;
            // An empty list counts as all downloaded, so it resolves to COMPLETE.
            if (songs.isEmpty()) {
                allDownloaded = true;
            } else {
                Iterator<SongWithDownload> iterator = songs.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        if (!(iterator.next().downloadState instanceof DownloadState.Downloaded)) {
                            break;
                        }
                    } else {
                        allDownloaded = true;
                        break;
                    }
                }
            }
            if (allDownloaded) {
                return DownloadState2.COMPLETE;
            }
            if (songs.isEmpty()) {
                anyActive = false;
            } else {
                Iterator<SongWithDownload> iterator2 = songs.iterator();
                while (true) {
                    if (iterator2.hasNext()) {
                        DownloadState downloadState = iterator2.next().downloadState;
                        // Example: songs in states Downloaded and Pending give DOWNLOADING, while
                        // Downloaded plus a song in any state other than Downloaded, Pending or
                        // Downloading gives PAUSED.
                        if (downloadState instanceof DownloadState.Pending || downloadState instanceof DownloadState.Downloading) {
                            break;
                        }
                    } else {
                        anyActive = false;
                        break;
                    }
                }
            }
            return anyActive ? DownloadState2.DOWNLOADING : DownloadState2.PAUSED;
        }
    }
}
