package unnamed;

import android.view.View;

/** The row a swipe dismisses: its view, adapter position and item. */
public class DismissData {
    public final View view;
    public final int position;
    public final Object item;

    public DismissData(View view, int position, Object item) {
        this.view = view;
        this.position = position;
        this.item = item;
    }
}
