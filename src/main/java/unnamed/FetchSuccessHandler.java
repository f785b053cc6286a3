package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/** Tells the listener that the remote config changed once a fetch was activated with new values. */
public final class FetchSuccessHandler<T> implements OnSuccessListener<T> {
    public final ChangeNotifier.Listener listener;

    public FetchSuccessHandler(ChangeNotifier.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T activated) {
        if (Boolean.TRUE.equals(activated)) {
            listener.onDataChanged();
        }
    }
}
