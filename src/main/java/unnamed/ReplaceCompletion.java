package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Ends the replacement of the top of the fragment stack: the replaced fragment is removed.
 */
public class ReplaceCompletion implements Runnable {
    public final FragmentStack navigator;
    public final Fragment replaced;

    public ReplaceCompletion(FragmentStack navigator, Fragment replaced) {
        this.navigator = navigator;
        this.replaced = replaced;
    }

    @Override
    public void run() {
        if (replaced == null || navigator.fragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = navigator.fragmentManager.beginTransaction();
        transaction.remove(replaced);
        transaction.commit();
    }
}
