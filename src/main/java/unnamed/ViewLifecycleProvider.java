/*
 * Kotlin zero-argument function that returns the fragment's view lifecycle each time it is
 * invoked, not a lifecycle captured once.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

public final class ViewLifecycleProvider extends Lambda<Lifecycle> implements Function0<Lifecycle> {

  public final Fragment fragment;

  public ViewLifecycleProvider(Fragment fragment2) {
    // An arity of 0 marks this lambda as taking no arguments, matching Function0.
    super(0);
    this.fragment = fragment2;
  }

  @Override
  public Lifecycle invoke() {
    // getViewLifecycleOwner throws IllegalStateException while the fragment has no view, so invoke
    // is only valid between view creation and view destruction.
    LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
    // The lifecycle is looked up again on each call, so after the view is recreated the newer
    // view's lifecycle is returned.
    Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
    Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
    return lifecycle;
  }
}
