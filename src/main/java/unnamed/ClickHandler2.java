/*
 * Forwards clicks that DebouncedClickListener, built with millis, delivers to onThrottledClick on
 * to the wrapped OnClickListener.
 */
package unnamed;

import android.view.View;

public final class ClickHandler2 extends DebouncedClickListener {
    public final View.OnClickListener listener;

    public ClickHandler2(int millis, View.OnClickListener listener) {
        super(millis);
        this.listener = listener;
    }

    @Override 
    public void onThrottledClick(View view) {
        this.listener.onClick(view);
    }
}
