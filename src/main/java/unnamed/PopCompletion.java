package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Ends a pop from the fragment stack: the popped fragment is removed, and the stack forgets the
 * transition unless a newer one has replaced it meanwhile.
 */
public class PopCompletion implements Runnable {
    public final FragmentStack navigator;
    public final FragmentTransition transition;
    public final Fragment popped;

    public PopCompletion(FragmentStack navigator, FragmentTransition transition, Fragment popped) {
        this.navigator = navigator;
        this.transition = transition;
        this.popped = popped;
    }

    @Override
    public void run() {
        if (navigator.pendingTransition == transition) {
            navigator.pendingTransition = null;
        }
        if (popped == null || navigator.fragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = navigator.fragmentManager.beginTransaction();
        transaction.remove(popped);
        transaction.commit();
    }
}
