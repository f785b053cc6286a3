/*
 * Wraps a plain click listener in DebouncedClickListener, forwarding each throttled click to it;
 * the int goes to the superclass unchanged.
 */
package unnamed;

import android.view.View;

public final class ClickableItem3 extends DebouncedClickListener {

    public final View.OnClickListener clickListener;

    public ClickableItem3(int i, View.OnClickListener listener) {
        super(i);
        clickListener = listener;
    }

    @Override
    public void onThrottledClick(View view) {
        clickListener.onClick(view);
    }
}
