/*
 * Two-argument Kotlin function whose kind picks the provider it returns: LOCALE_TAG gives
 * LocaleTagProvider.INSTANCE and VIEW_SCOPE gives ViewScopeProvider.INSTANCE. Both branches first
 * check that the receiver and arguments have the expected types and are non-null. The inputs play
 * no other part in the result.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
public final class ReceiverSelector extends Lambda implements TwoArgFunction {
   public static final ReceiverSelector LOCALE_TAG = new ReceiverSelector(0);
   public static final ReceiverSelector VIEW_SCOPE = new ReceiverSelector(1);
   public final int kind;

   public ReceiverSelector(int kind) {
      super(2);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object receiver, Object args) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            throw null;
         } else {
            ObservableFormat format = (ObservableFormat)receiver;
            ArgsHolder2 holder = (ArgsHolder2)args;
            // The casts above throw ClassCastException for other types, and checkNotNullParameter
            // throws for null, before any provider is returned.
            Intrinsics.checkNotNullParameter(format, "$receiver");
            Intrinsics.checkNotNullParameter(holder, "");
            return ViewScopeProvider.INSTANCE;
         }
      } else {
         ObservableFormat format = (ObservableFormat)receiver;
         ArgsHolder2 holder = (ArgsHolder2)args;
         Intrinsics.checkNotNullParameter(format, "$receiver");
         Intrinsics.checkNotNullParameter(holder, "");
         return LocaleTagProvider.INSTANCE;
      }
   }
}
