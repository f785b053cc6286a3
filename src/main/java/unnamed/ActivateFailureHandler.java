package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed activation keeps the values in use; the listener hears of no change. */
public final class ActivateFailureHandler implements OnFailureListener {
    public final ChangeNotifier.Listener listener;

    public ActivateFailureHandler(ChangeNotifier.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
