/*
 * Deferred lookup for PlaylistFragment's viewModelLazy: invoke asks getViewModel for a
 * PlaylistViewModel using the LifecycleOwner given at construction; the qualifier and parameters
 * arguments are discarded and both fields stay null, so the lookup is by class alone.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PlaylistViewModelLazy extends Lambda implements Function0 {
  public final /* synthetic */ LifecycleOwner owner;
  public final /* synthetic */ Qualifier qualifier;
  public final /* synthetic */ Function0 parameters;

  public PlaylistViewModelLazy(LifecycleOwner component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.owner = component;
    this.qualifier = null;
    this.parameters = null;
  }

  @Override
  public Object invoke() {
    LifecycleOwner $this$viewModel$iv = this.owner;
    return CoroutineBuilders.getViewModel($this$viewModel$iv, Reflection.getOrCreateKotlinClass(PlaylistViewModel.class), this.qualifier, this.parameters);
  }
}
