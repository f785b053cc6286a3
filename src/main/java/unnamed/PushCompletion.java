package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Ends a push onto the fragment stack: the fragment that was on top stays in the stack but is
 * hidden, so popping can show it again.
 */
public class PushCompletion implements Runnable {
    public final FragmentStack navigator;
    public final Fragment covered;

    public PushCompletion(FragmentStack navigator, Fragment covered) {
        this.navigator = navigator;
        this.covered = covered;
    }

    @Override
    public void run() {
        if (covered == null || navigator.fragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = navigator.fragmentManager.beginTransaction();
        transaction.hide(covered);
        transaction.commit();
    }
}
