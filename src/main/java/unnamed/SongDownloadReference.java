/*
 * Kotlin function reference to FreeMusicFragment.onDownloadSong, bound to one fragment so the
 * method can be passed as a Function1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import kotlin.jvm.internal.Intrinsics;

public final class SongDownloadReference extends FunctionReference implements Function1 {
    public SongDownloadReference(FreeMusicFragment fragment) {
        super(1, fragment, FreeMusicFragment.class, "onDownloadSong", "onDownloadSong(Lcom/opera/android/freemusic2/model/SongWithDownload;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        SongWithDownload p1 = (SongWithDownload) o;
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        // A null song is rejected before the fragment is called, and the result is always Unit.
        FreeMusicFragment.access$onDownloadSong((FreeMusicFragment) this.receiver, p1);
        return Unit.INSTANCE;
    }
}
