package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/**
 * The divider row (view type 6) that the clip detail page puts after the description.
 */
public class DividerViewHolder extends ListDividerDecoration<Object> {
    public static final BindableViewHolder.ViewHolderFactory<DividerViewHolder> FACTORY = (inflater, parent) -> new DividerViewHolder(inflater.inflate(R.layout.clip_holder_divider, parent, false));

    public DividerViewHolder(View view) {
        super(view, 0, 0);
    }
}
