/*
 * Observer that rebuilds the status bar pills on each change: the container is cleared first, then
 * the new list is laid out; a null list leaves the container empty.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

import java.util.List;

public final class StatusBarListObserver<T> implements Observer {
    public final StatusBarView view;

    public StatusBarListObserver(StatusBarView view) {
        this.view = view;
    }

    @Override
    public void onChanged(Object value) {
        List pills = (List)value;
        this.view.pillsContainer.removeAllViews();
        if (pills != null) {
            this.view.layoutPills(pills);
        }

    }
}
