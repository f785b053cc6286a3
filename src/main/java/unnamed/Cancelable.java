package unnamed;

import android.view.ViewGroup;

/**
 * A view-attached operation that can be cancelled; the callback interface declares no methods.
 */
public interface Cancelable {
    interface Callback {
    }

    void attach(ViewGroup viewGroup, Callback callback);

    void cancel();
}
