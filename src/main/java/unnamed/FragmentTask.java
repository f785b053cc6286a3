/*
 * Runnable that, when run, passes its fragment and callback to the target's dispatch. The target
 * must be a FragmentCoordinator.FragmentDispatcher, or run throws ClassCastException.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTask implements Runnable {
    public final TransitionRunner.FragmentListener target;
    public final Fragment fragment;
    public final StateHolder2 callback;

    public FragmentTask(TransitionRunner.FragmentListener target, Fragment fragment, StateHolder2 callback) {
        this.target = target;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((FragmentCoordinator.FragmentDispatcher) this.target).dispatch(this.fragment, this.callback);
    }
}
