/*
 * Dependency factory that resolves a FreeMusicRepository and a DownloadRepository from the scope,
 * each without a qualifier, and builds a GetPlaylistUseCase from them. The parameter holder is
 * only null-checked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ComponentFactory7 extends Lambda implements TwoArgFunction {
   public static final ComponentFactory7 INSTANCE = new ComponentFactory7();

   public ComponentFactory7() {
      super(2);
   }

   @Override
   public Object invoke(Object receiver, Object params) {
      ObservableFormat scope = (ObservableFormat)receiver;
      ArgsHolder2 args = (ArgsHolder2)params;
      // A null argument throws at once, naming "$receiver" or "it".
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(args, "it");
      return new GetPlaylistUseCase((FreeMusicRepository)scope.get(Reflection.getOrCreateKotlinClass(FreeMusicRepository.class), null, null), (DownloadRepository)scope.get(Reflection.getOrCreateKotlinClass(DownloadRepository.class), null, null));
   }
}
