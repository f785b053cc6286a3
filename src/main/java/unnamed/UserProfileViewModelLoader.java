package unnamed;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Deferred factory for the lazy view model. It resolves SettingsViewModel against the given
 * owner.
 */
public final class UserProfileViewModelLoader extends Lambda implements Function0 {

  public UserProfileViewModelLoader(LifecycleOwner owner, ViewModelQualifier qualifier, Function0 parameters) {
      super(0);
      this.owner = owner;
      // The qualifier and parameters arguments are kept and passed to the lookup.
      this.qualifier = qualifier;
      this.parameters = parameters;
  }

  @Override
  public Object invoke() {
      KClass clazz = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
      return CoroutineBuilders.getViewModel(owner, clazz, qualifier, parameters);
  }

    public final LifecycleOwner owner;
    public final ViewModelQualifier qualifier;
    public final Function0 parameters;
}
