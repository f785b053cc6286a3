/*
 * Inflates the related-posts clip layout and feeds its inner adapter from the bound item's data
 * list. That list is wrapped once in a tags adapter and cached until resetFeed clears it.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * Row of placeholders that stands where the related clips will show until they load.
 */
public class PlaceholderGroupViewHolder extends FeedRecyclerHolder {
    public static final BindableViewHolder.ViewHolderFactory<PlaceholderGroupViewHolder> FACTORY =
            (inflater, parent) -> new PlaceholderGroupViewHolder(inflater.inflate(R.layout.clip_holder_related_posts, parent, false));

    public ExpandableAdapter placeholders;

    public PlaceholderGroupViewHolder(View view) {
        super(view, 0, 0);
    }

    @Override
    public void initAdapter() {
        // Registers the related-clip placeholder holder factory under view type 9.
        this.adapter.registerFactory(9, ClipRelatedPlaceholderHolder.FACTORY);
    }

    @Override
    public ExpandableAdapter getFeedModel() {
        // Built lazily; the bound item must be a TaskBase whose data is a List, or the casts
        // throw.
        if (this.placeholders == null)
            this.placeholders = new ClipHolderDetailTags.TagsAdapter((List) ((TaskBase) this.item).data);
        return this.placeholders;
    }

    @Override
    public void resetFeed() {
        this.placeholders = null;
    }
}
