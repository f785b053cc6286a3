/*
 * When the fragment's animator ends, ends the container's view transition first. It then takes the
 * animator reference from the fragment, before calling B2 with null. It dispatches to the listener
 * with the saved state only when such an animator existed and the view has left the container.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Ends the view transition and notifies the listener once the fragment's animator has finished. */
public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
  public final ViewGroup container;
  public final View view;
  public final Fragment fragment;
  public final FragmentListener listener;
  /**
   * State handed to the listener on dispatch.
   */
  public final StateHolder2 currentState;

  public FragmentTransitionEndListener(
      ViewGroup container,
      View view,
      Fragment fragment,
      FragmentListener listener,
      StateHolder2 currentState) {
    this.container = container;
    this.view = view;
    this.fragment = fragment;
    this.listener = listener;
    this.currentState = currentState;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    container.endViewTransition(view);
    final Fragment.b animatingAway = this.fragment.P;
    Animator animator = animatingAway == null ? null : animatingAway.b;
    this.fragment.B2(null);
    // indexOfChild returns -1 once the view is no longer a child, so dispatch is skipped while the
    // view is still attached or when no animator was recorded.
    if (animator != null && container.indexOfChild(view) < 0) {
      this.listener.dispatch(this.fragment, this.currentState);
    }
  }
}
