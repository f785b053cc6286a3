/*
 * Wraps a function of one argument that is bound to a FreeMusicFragment. invoke casts the argument
 * to Song and checks that it is not null. It then calls the fragment's showSongMenu through its
 * access method and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference to the fragment's song menu: shares the song's download.
 */
public final class SongMenuReference extends FunctionReference implements Function1 {
    public SongMenuReference(FreeMusicFragment fragment) {
        // The arity, receiver, owner, name and JVM signature passed here describe the referenced
        // method.
        super(1, fragment, FreeMusicFragment.class, "showSongMenu", "showSongMenu(Lcom/opera/android/freemusic2/model/Song;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Song song = (Song) o;
        Intrinsics.checkNotNullParameter(song, "p1");
        FreeMusicFragment.access$showSongMenu((FreeMusicFragment) this.receiver, song);
        return Unit.INSTANCE;
    }
}
