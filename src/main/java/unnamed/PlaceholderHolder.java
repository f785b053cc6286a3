/*
 * Provides placeholder rows for lists. Three factories each inflate a different placeholder layout
 * and pass divider resources to the base class. The posts placeholder gets a divider height and
 * color resource, while the cinema and no-more placeholders pass 0 for both.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/**
 * View holder for placeholder list items.
 */
public class PlaceholderHolder extends ListDividerDecoration<String> {

    /**
     * Inflating with attachToRoot false uses the parent only for layout parameters, leaving the
     * list to add the view itself.
     */
    public static final BindableViewHolder.ViewHolderFactory<PlaceholderHolder> postsPlaceholderFactory =
            (inflater, parent) ->
                    new PlaceholderHolder(inflater.inflate(R.layout.social_holder_placeholder, parent, false),
                            R.dimen.posts_item_divider, R.color.dashboard_background);
    public static final BindableViewHolder.ViewHolderFactory<PlaceholderHolder> cinemaPlaceholderFactory =
            (inflater, parent) ->
                    new PlaceholderHolder(inflater.inflate(R.layout.social_holder_placeholder_cinema, parent, false),
                            0, 0);
    public static final BindableViewHolder.ViewHolderFactory<PlaceholderHolder> noMorePlaceholderFactory =
            (inflater, parent) ->
                    new PlaceholderHolder(inflater.inflate(R.layout.social_holder_placeholder_nomore, parent, false),
                            0, 0);

    public PlaceholderHolder(View itemView, int dividerHeightRes, int dividerColorRes) {
        super(itemView, dividerHeightRes, dividerColorRes);
    }
}
