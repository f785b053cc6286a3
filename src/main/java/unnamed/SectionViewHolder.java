package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * The title row of a feed section (view type 1 of the news feed adapters); it shows the item's
 * text.
 */
public class SectionViewHolder extends ListDividerDecoration<String> {
    public static final BindableViewHolder.ViewHolderFactory<SectionViewHolder> FACTORY = (inflater, parent) -> new SectionViewHolder(inflater.inflate(R.layout.news_holder_section, parent, false));

    public SectionViewHolder(View view) {
        super(view, 0, 0);
    }

    @Override
    public void bind(TaskBase<String> item, boolean changed) {
        ((TextView) itemView).setText(item.data);
    }
}
