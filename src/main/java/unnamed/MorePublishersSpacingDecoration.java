/*
 * Item decoration that gives only publisher rows a bottom gap, taken from a dimension resource;
 * other rows get no extra space.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

public class MorePublishersSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder child = recyclerView.findContainingViewHolder(view);
        if (child instanceof PublisherViewHolder) {
            rect.bottom = view.getResources().getDimensionPixelSize(R.dimen.more_publishers_item_bottom_space);
        }
    }
}
