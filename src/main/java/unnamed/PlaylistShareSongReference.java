/*
 * Kotlin function-reference object for a PlaylistFragment's one-argument onShareSong. invoke casts
 * its argument to Song, rejects null and calls PlaylistFragment.showSongDialog on the bound
 * fragment, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistShareSongReference extends FunctionReference implements Function1 {
   public PlaylistShareSongReference(PlaylistFragment fragment) {
      super(1, fragment, PlaylistFragment.class, "onShareSong", "onShareSong(Lcom/opera/android/freemusic2/model/Song;)V", 0);
   }

   @Override
   public Object invoke(Object arg) {
      Song song = (Song)arg;
      Intrinsics.checkNotNullParameter(song, "p1");
      PlaylistFragment.showSongDialog((PlaylistFragment)this.receiver, song);
      return Unit.INSTANCE;
   }
}
