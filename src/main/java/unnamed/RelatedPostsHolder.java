package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * Nested horizontal list of related posts; flag 8192 on the item marks the selection or playing
 * state.
 */
public class RelatedPostsHolder extends FeedRecyclerHolder {

    public RelatedPostsAdapter adapter;

    public RelatedPostsHolder(View view) {
        super(view, R.dimen.posts_item_divider, R.color.dashboard_background);
    }

    @Override
    public void setClickListener(BindableViewHolder.ViewHolderListener<TaskBase<List<TaskBase>>> listener) {
        itemView.setOnClickListener(view -> dispatchClick(listener, view));
        itemClickListener = (holder, view, item, action) -> onItemClick(listener, holder, view, item, action);
    }

    @Override
    public boolean shouldDrawDivider() {
        boolean selected = ((TaskBase) item).hasFlag(8192);
        recyclerView.setSelectionEnabled(selected);
        return selected;
    }

    @Override
    public boolean isSelectable() {
        ((TaskBase) item).clearFlag(8192);
        recyclerView.setSelectionEnabled(false);
        return true;
    }

    @Override
    public ExpandableAdapter getFeedModel() {
        if (adapter == null) {
            adapter = new RelatedPostsAdapter((List) ((TaskBase) item).data);
        }
        return adapter;
    }

    @Override
    public void initAdapter() {
        super.adapter.registerFactory(12289, ClipPostHolder.FACTORY);
    }

    @Override
    public void resetFeed() {
        adapter = null;
    }

    /**
     * "holder" tags the view with the clicked item before forwarding; "video_play" sets the flag
     * on both the container and the child, then scrolls to the child only while it still has a
     * valid position (-1 means none).
     */
    public void onItemClick(BindableViewHolder.ViewHolderListener listener, BindableViewHolder holder, View view, TaskBase item, String action) {
        if ("holder".equals(action)) {
            view.setTag(item);
            listener.onClick(this, view, getItem(), action);
        } else if ("video_play".equals(action)) {
            getItem().setFlag(8192);
            listener.onClick(this, view, getItem(), action);
            if (holder.getBindingAdapterPosition() != -1) {
                recyclerView.smoothScrollToPosition(holder.getBindingAdapterPosition());
                item.setFlag(8192);
                recyclerView.selectHolder((ListDividerDecoration) holder);
            }
        }
    }

    public static class RelatedPostsAdapter extends VideoItemList {
        public RelatedPostsAdapter(List<TaskBase> fromList) {
            super(fromList);
        }

        @Override
        public void bind(TaskBase<VideoInfo> item, ExpandableAdapter.ExpandableAdapterListener listener) { }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener listener) { }
    }

    public static final BindableViewHolder.ViewHolderFactory<RelatedPostsHolder> creator = (inflater, root) -> new RelatedPostsHolder(inflater.inflate(R.layout.clip_holder_related_posts, root, false));
}
