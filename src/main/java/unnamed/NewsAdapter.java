/*
 * Shows DownloadItem3 entries as offline news rows in a RecyclerView, inflating offline_news_item
 * for each holder. Binding puts the item's mimeType field into the title view, loads its url into
 * the image and fills the source label. A row click passes the item to the ItemClickListener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Callers change this list directly, and the adapter itself issues no change notifications.
     */
    public List<DownloadItem3> items;
    public ItemClickListener listener;

    public NewsAdapter(ItemClickListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder holder1 = (NewsViewHolder) holder;
        DownloadItem3 item = items.get(position);
        // The listener is captured at bind time, so a row keeps the listener it was bound with
        // until it is bound again.
        ItemClickListener clickListener = listener;

        holder1.title.setText(item.mimeType);
        holder1.image.load(item.url);
        // A null or empty title falls back to sourceId, with the scheme and www stripped by
        // UrlUtils.
        holder1.sourceName.setText(TextUtils.isEmpty(item.title) ? UrlUtils.stripWwwAndScheme(item.sourceId) : item.title);
        holder1.itemView.setOnClickListener((v) -> NewsViewHolder.dispatchClick(clickListener, item, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = StringUtils.inflateLayout(parent, R.layout.offline_news_item, parent, false);
        return new NewsViewHolder(view);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        public final AsyncImageView image;
        public final StylingTextView title;
        public final StylingTextView sourceName;

        public NewsViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(com.opera.mini.pro.R.id.image);
            title = itemView.findViewById(com.opera.mini.pro.R.id.title);
            sourceName = itemView.findViewById(R.id.source_name);
        }

        public static void dispatchClick(ItemClickListener clickListener, DownloadItem3 item, View view) {
            clickListener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(DownloadItem3 item);
    }
}
