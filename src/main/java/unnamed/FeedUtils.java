package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What a {@link ChildSource} that holds no views of its own does on attachTo: it keeps no hold on
 * the list, so there is nothing to set up (sources made of others pass the call on to them).
 */
public final class FeedUtils {

    public static void attach(ChildSource source, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
    }
}
