package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed fetch keeps the values in use; the listener hears of no change. */
public final class FetchFailureHandler implements OnFailureListener {
    public final ChangeNotifier.Listener listener;

    public FetchFailureHandler(ChangeNotifier.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
