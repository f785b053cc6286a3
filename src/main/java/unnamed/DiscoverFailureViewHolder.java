/*
 * View holder for the news-page failure-state layout. FACTORY inflates that layout without
 * attaching it to the parent, and the holder passes zero for both extra superclass arguments.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

public class DiscoverFailureViewHolder extends ListDividerDecoration<String> {

    public static final BindableViewHolder.ViewHolderFactory<DiscoverFailureViewHolder> FACTORY = (inflater, parent) -> {
        return new DiscoverFailureViewHolder(
                inflater.inflate(R.layout.discover_failure_state_for_news_page, parent, false)
        );
    };

    public DiscoverFailureViewHolder(View itemView) {
        super(itemView, 0, 0);
    }
}
