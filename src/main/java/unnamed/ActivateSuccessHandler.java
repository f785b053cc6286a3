package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/** Tells the listener that the remote config changed once an activation applied new values. */
public final class ActivateSuccessHandler<T> implements OnSuccessListener<T> {
    public final RemoteConfigManager manager;
    public final ChangeNotifier.Listener listener;

    public ActivateSuccessHandler(RemoteConfigManager manager, ChangeNotifier.Listener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(T activated) {
        if (Boolean.TRUE.equals(activated)) {
            listener.onDataChanged();
        }
    }
}
