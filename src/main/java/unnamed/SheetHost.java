package unnamed;

import com.opera.android.ShowFragmentOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the fragments of sheets on to the activity. Until the activity is ready for them (its
 * state is saved, or it is not yet resumed) they are held back, and they go out in order once it
 * is.
 */
public class SheetHost {
    /** The activity side: it carries out fragment operations and actions. */
    public interface Listener {
        void onAction(FragmentManager2.Action action);

        void onShowFragment(ShowFragmentOperation operation);
    }

    /** The controller that owns this host. */
    public interface Owner {
    }

    public final Listener listener;
    public final Owner owner;
    public final List<ShowFragmentOperation> pendingOperations = new ArrayList<>();
    public boolean ready;

    public SheetHost(Listener listener, Owner owner) {
        this.listener = listener;
        this.owner = owner;
    }

    public boolean isReady() {
        return ready;
    }

    /** Becoming ready sends the operations held back so far, oldest first. */
    public void setReady(boolean ready) {
        this.ready = ready;
        while (this.ready && !pendingOperations.isEmpty()) {
            listener.onShowFragment(pendingOperations.remove(0));
        }
    }

    public void showFragment(ShowFragmentOperation operation) {
        if (ready) {
            listener.onShowFragment(operation);
        } else {
            pendingOperations.add(operation);
        }
    }
}
