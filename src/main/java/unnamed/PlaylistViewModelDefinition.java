/*
 * Given a scope and an argument holder, builds a PlaylistViewModel whose four dependencies are
 * each looked up in that scope by class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the playlist screen's PlaylistViewModel from the scope's use cases.
 */
public final class PlaylistViewModelDefinition extends Lambda implements TwoArgFunction {
   public static final PlaylistViewModelDefinition INSTANCE = new PlaylistViewModelDefinition();

   public PlaylistViewModelDefinition() {
      // The 2 is the arity Kotlin's Lambda reports, matching the two parameters of invoke.
      super(2);
   }

   @Override
   public Object invoke(Object receiver, Object params) {
      ObservableFormat scope = (ObservableFormat)receiver;
      ArgsHolder2 args = (ArgsHolder2)params;
      // Both checks throw on a null argument, before any lookup runs.
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(args, "it");
      // Each lookup passes null for its two further arguments, and the results go to the
      // constructor in its parameter order.
      return new PlaylistViewModel((GetPlaylistUseCase)scope.get(Reflection.getOrCreateKotlinClass(GetPlaylistUseCase.class), null, null),
            (UpdateSongDownloadUseCase)scope.get(Reflection.getOrCreateKotlinClass(UpdateSongDownloadUseCase.class), null, null),
            (DownloadRepositoryHolder)scope.get(Reflection.getOrCreateKotlinClass(DownloadRepositoryHolder.class), null, null),
            (DownloadActionHandler)scope.get(Reflection.getOrCreateKotlinClass(DownloadActionHandler.class), null, null));
   }
}
