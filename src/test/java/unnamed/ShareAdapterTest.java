/*
 * Checks ShareAdapter: it has one row per ShareItem, and a bound row shows its item's label
 * string. A tap on the row hands that item to the adapter's listener field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {
    @Test
    public void showsEachTargetAndReportsTheTappedOne() {
        ShareItem more = new ShareItem(android.R.drawable.ic_menu_share, ShareItem.ShareTarget.SHARE_MORE, android.R.string.ok);
        ShareAdapter adapter = new ShareAdapter(Arrays.asList(
                new ShareItem(android.R.drawable.ic_menu_send, ShareItem.ShareTarget.SHARE_TWITTER, android.R.string.cancel), more));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding position 1 makes this row show more, the second item, hence the ok string.
        adapter.onBindViewHolder(holder, 1);
        ShareAdapter.ShareViewHolder row = (ShareAdapter.ShareViewHolder) holder;
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.ok), row.label.getText().toString());
        assertEquals(2, adapter.getItemCount());
        // A tap before a listener is set does nothing; once set, the tapped row's item arrives.
        holder.itemView.performClick();
        List<ShareItem> shared = new ArrayList<>();
        // The listener is assigned after binding and the next tap still reaches it, so the row
        // reads the field at tap time rather than at bind time.
        adapter.listener = shared::add;
        holder.itemView.performClick();
        assertEquals(1, shared.size());
        // The very same ShareItem instance arrives.
        assertSame(more, shared.get(0));
    }
}
