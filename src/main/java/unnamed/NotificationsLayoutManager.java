package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the grouped notification icons out in a row; the row doesn't scroll (it shows a few
 * overlapping icons under a cover that takes the taps).
 */
public final class NotificationsLayoutManager extends LinearLayoutManager {

    public NotificationsLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
