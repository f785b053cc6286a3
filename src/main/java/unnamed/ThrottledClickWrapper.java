package unnamed;

import android.view.View;

/**
 * Passes clicks on to the wrapped listener, dropping those that come within the interval of the
 * last one passed on.
 */
public final class ThrottledClickWrapper extends DebouncedClickListener {
    public final View.OnClickListener listener;

    public ThrottledClickWrapper(int intervalMillis, View.OnClickListener listener) {
        super(intervalMillis);
        this.listener = listener;
    }

    @Override
    public void onThrottledClick(View view) {
        listener.onClick(view);
    }
}
