/*
 * Placeholder item for a horizontal list of related clips. It sizes and paints itself from the
 * configured clip style, and it adds horizontal gaps at the list ends through the item-offset
 * hook.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class ClipRelatedPlaceholderHolder extends ListDividerDecoration<Post> {

    /**
     * The view is inflated against the parent but not attached to it. This gives the item view
     * layout params from that parent, which the constructor then resizes.
     */
    public static final ViewHolderFactory<ClipRelatedPlaceholderHolder> FACTORY = (inflater, parent) -> new ClipRelatedPlaceholderHolder(
            inflater.inflate(R.layout.clip_holder_related_placeholder, parent, false));

    public ClipRelatedPlaceholderHolder(View itemView) {
        super(itemView, R.dimen.posts_small_item_divider, 0);

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Only the "ting" and "normal" styles change the background and size. Any other style
        // keeps the inflated layout's values, and lp is set back unchanged.
        if ("ting".equals(ClipSettings.getInstance().getConfig().clipStyle)) {
            itemView.setBackground(
                    ContextCompat.getDrawable(itemView.getContext(), R.drawable.clip_related_placeholder_small));
            lp.width = itemView.getResources().getDimensionPixelSize(R.dimen.clip_width_ting_slide);
            lp.height = itemView.getResources().getDimensionPixelSize(R.dimen.clip_height_ting_slide);
        } else if ("normal".equals(ClipSettings.getInstance().getConfig().clipStyle)) {
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.clip_related_placeholder));
            lp.width = itemView.getResources().getDimensionPixelSize(R.dimen.clip_width_normal_slide);
            lp.height = itemView.getResources().getDimensionPixelSize(R.dimen.clip_height_normal_slide);
        }
        itemView.setLayoutParams(lp);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, RecyclerView.State state, int position, int itemCount,
            int adapterPosition) {
        // Vertical offsets are always zero. A gap of mDividerHeight goes on the start side when
        // position is 0 and on the end side when adapterPosition is 0; in RTL the sides swap.
        int left = 0, right = 0;
        // When position and adapterPosition are both 0, the item gets a gap on both sides. With
        // any other values, at most one side or neither gets one.
        if (ViewUtils.isRtl(itemView)) {
            right = position == 0 ? mDividerHeight : 0;
            left = adapterPosition == 0 ? mDividerHeight : 0;
        } else {
            left = position == 0 ? mDividerHeight : 0;
            right = adapterPosition == 0 ? mDividerHeight : 0;
        }
        outRect.set(left, 0, right, 0);
    }
}
