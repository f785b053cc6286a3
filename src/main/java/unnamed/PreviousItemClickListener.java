/*
 * Click handler that scrolls the fragment's list to the item just before the last visible one.
 */
package unnamed;

import android.view.View;

public class PreviousItemClickListener implements View.OnClickListener {
    public final ItemListFragment fragment;
    public final ItemListAdapter adapter;

    public PreviousItemClickListener(ItemListFragment fragment, ItemListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int currentPosition = this.fragment.getLayoutManager().findLastVisibleItemPosition();
        int position = currentPosition - 1;
        // Example: last visible item 5 scrolls to item 4; last visible item 0 gives -1, and
        // nothing happens.
        if (position >= 0) {
            this.fragment.scrollToItem(this.adapter.getItem(position));
        }
    }
}
