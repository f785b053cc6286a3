/*
 * Keeps the fragments shown in one container view and runs transitions between them. A stack is
 * built either by restoring fragments saved under keys "f1", "f2", ... from a bundle, showing the
 * first and hiding the rest, or by adding one given fragment. Both constructors attach a layout
 * listener to the container. navigate() cancels any running transition, adds the entering fragment
 * and marks the new transition pending with awaitingLayout set. The next layout of the container
 * starts that transition, while any later change of the container's bounds cancels it.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

public class FragmentStack {
    /**
     * Transition waiting for or running after layout; null when none. navigate() sets it and its
     * finish callback clears it.
     */
    public FragmentTransition pendingTransition;
    /**
     * True from navigate() until the next layout pass starts the pending transition.
     */
    public boolean awaitingLayout;

    public final FragmentManager fragmentManager;

    public final int containerId;
    /**
     * The head is the top fragment: push adds at the head and peek reads it.
     */
    public final LinkedList<Fragment> fragments = new LinkedList<>();

    public FragmentStack(Activity3 activity, int containerId, Bundle bundle) {
        fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        if(fragmentManager == null)
            throw null;
        FragmentTransaction fragmentTransaction = new FragmentTransactionImpl(fragmentManager);
        int i = 0;
        boolean seenFirst = false;
        while(true) {
            i++;
            // Keys are "f1", "f2", ...; restoring stops at the first missing key, so a gap drops
            // every later fragment.
            Fragment fragment = fragmentManager.getFragment(bundle, "f" + i);
            if(fragment == null)
                break;
            fragments.add(fragment);
            // The first restored fragment is left alone and every later one is hidden.
            if(seenFirst)
                fragmentTransaction.hide(fragment);
            else
                seenFirst = true;
        }
        fragmentTransaction.commit();
        // Both constructors need this listener, since it alone starts and cancels transitions.
        activity.findViewById(containerId).addOnLayoutChangeListener(new LayoutChangeListener());
    }

    public FragmentStack(Activity3 mainActivity, int mainContainerId, Fragment fragment) {
        fragmentManager = mainActivity.getSupportFragmentManager();
        this.containerId = mainContainerId;
        if(fragmentManager == null)
            throw null;
        FragmentTransaction fragmentTransaction = new FragmentTransactionImpl(fragmentManager);
        fragmentTransaction.add(mainContainerId, fragment, null);
        fragmentTransaction.commit();
        // Pushed at the head so getTopFragment() returns it.
        fragments.push(fragment);
        mainActivity.findViewById(mainContainerId).addOnLayoutChangeListener(new LayoutChangeListener());
    }

    public Fragment getTopFragment() {
        // Returns null when the list is empty. After a bundle restore this is the "f1" fragment,
        // the one left visible.
        return fragments.peek();
    }

    public class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layouts with no pending transition are ignored.
            FragmentTransition transition = pendingTransition;
            if(transition == null)
                return;

            // The first layout after navigate() starts the transition, by which time the entering
            // fragment's view exists to be snapshotted.
            if(awaitingLayout) {
                awaitingLayout = false;
                transition.started = true;
                transition.snapshot = ViewSnapshots.capture(transition.enteringFragment.getView());
                transition.prepare(true);
                transition.start();
            }
            else if(left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom){
                // Reread because the field may have been changed since the local copy was taken.
                FragmentTransition fragmentTransition = pendingTransition;
                if(fragmentTransition != null) {
                    fragmentTransition.cancel(true);
                }
            }
        }
    }

    public static void commitPendingTransactions(FragmentStack fragmentStack, FragmentTransaction fragmentTransaction) {
        // Once state is saved the transaction is neither committed nor run, so the entering
        // fragment is not added.
        if(!fragmentStack.fragmentManager.isStateSaved()) {
            fragmentTransaction.commit();
            fragmentStack.fragmentManager.executePendingTransactions();
        }
    }

    public final void navigate(
            Fragment f1, Fragment f2, FragmentTransition transition, Runnable callback) {
        // A running transition is cancelled before it is replaced, so two transitions never run at
        // once.
        FragmentTransition fragmentTransition = pendingTransition;
        if (fragmentTransition != null) {
            fragmentTransition.cancel(true);
        }
        awaitingLayout = true;
        pendingTransition = transition;

        {
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction transaction = new FragmentTransactionImpl(fragmentManager);
            transaction.add(containerId, f1);
            // executePendingTransactions runs the add at once instead of on a later loop pass.
            commitPendingTransactions(this, transaction);
        }

        Runnable onFinished = new Runnable() {
            @Override
            public void run() {
                // Clears the field only if no newer navigate() has replaced this transition, so a
                // late finish never drops the newer one.
                if (pendingTransition == transition) {
                    pendingTransition = null;
                }
                callback.run();
            }
        };
        transition.enteringFragment = f1;
        transition.leavingFragment = f2;
        transition.onFinished = onFinished;
    }

}
