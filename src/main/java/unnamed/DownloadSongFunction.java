/*
 * Kotlin function reference, declared as the fragment's onDownloadSong. It casts its one argument
 * to SongWithDownload and passes it, with the bound PlaylistFragment, to handleSongEvent.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSongFunction extends FunctionReference implements Function1 {
    public DownloadSongFunction(PlaylistFragment playlistFragment) {
        super(1, playlistFragment, PlaylistFragment.class, "onDownloadSong", "onDownloadSong(Lcom/opera/android/freemusic2/model/SongWithDownload;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        SongWithDownload songEntity = (SongWithDownload) o;
        // A null argument fails here with the parameter name p1, before the fragment is reached.
        Intrinsics.checkNotNullParameter(songEntity, "p1");
        // Forwards to the bound fragment and always returns Unit.
        PlaylistFragment.handleSongEvent((PlaylistFragment) this.receiver, songEntity);
        return Unit.INSTANCE;
    }
}
