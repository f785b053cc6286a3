/*
 * Lazily resolves the EnterPhoneNumberViewModel for a lifecycle owner. The fragment wraps an
 * instance in CoroutineBuilders.lazy, so invoke runs on the first getViewModel call rather than at
 * construction.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class EntryViewModelProvider extends Lambda implements Function0 {
   public final LifecycleOwner owner;
   public final ViewModelQualifier qualifier;
   public final Function0 parameters;

   public EntryViewModelProvider(LifecycleOwner owner, ViewModelQualifier qualifier, Function0 parameters) {
      super(0);
      this.owner = owner;
      this.qualifier = null;
      this.parameters = null;
   }

   @Override
   public Object invoke() {
      // Looks the model up with a null qualifier and the stored parameters function.
      return CoroutineBuilders.getViewModel(owner, Reflection.getOrCreateKotlinClass(EnterPhoneNumberViewModel.class), null, parameters);
   }
}
