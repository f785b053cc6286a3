package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

/**
 * The popup that lists every status bar notification, with a button under the list.
 */
public final class NotificationsPopup extends PopupView {
    public final RecyclerView recyclerView;

    public NotificationsPopup(Context context) {
        super(context);
        setContentLayout(R.layout.status_bar_notifications_popup);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
