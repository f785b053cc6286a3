package unnamed;

import android.view.ViewGroup;

/**
 * A view-attached operation that can be cancelled; the callback hears when its animation ends.
 */
public interface Cancelable {
    interface Callback {
        void onAnimationEnd(Cancelable cancelable);
    }

    void attach(ViewGroup viewGroup, Callback callback);

    void cancel();
}
