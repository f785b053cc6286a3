package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * One tag in the tag row of the clip detail page (view type 12298): the tag's name.
 */
public class ClipTagHolder extends ListDividerDecoration<PostTag> {
    public static final BindableViewHolder.ViewHolderFactory<ClipTagHolder> FACTORY = (inflater, group) -> new ClipTagHolder(inflater.inflate(R.layout.clip_holder_tag, group, false));
    public final TextView name;

    public ClipTagHolder(View view) {
        super(view, 0, 0);
        this.name = view.findViewById(R.id.clip_tag_name);
    }

    @Override
    public void bind(TaskBase<PostTag> item, boolean changed) {
        this.name.setText(item.data.name);
    }
}
