/*
 * Shows a list of share targets in a RecyclerView, one row per item, each row inflated from
 * item_share with an icon and a label. A tap on a row passes that row's item to the current
 * OnShareClickListener, if one is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, and getItemCount and binding read it directly.
     */
    public List<ShareItem> items;
    /**
     * May stay null, in which case taps do nothing. Because it is read at tap time, it can be set
     * after rows are bound.
     */
    public OnShareClickListener listener;

    public ShareAdapter(List<ShareItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder vh = (ShareViewHolder) holder;
        final ShareItem item = items.get(position);
        vh.icon.setImageResource(item.iconRes);
        vh.label.setText(item.label);
        // Each bind installs a new click handler that captures this position's item, so a recycled
        // row reports the item it shows now.
        vh.itemView.setOnClickListener(v -> {
            // The field is copied once, so the null check and the call use the same listener.
            OnShareClickListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onShare(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both views are looked up once per holder and then reused on every bind.
     */
    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image_share);
            label = itemView.findViewById(R.id.tv_share);
        }
    }

    public interface OnShareClickListener {
        void onShare(ShareItem item);
    }
}
