/*
 * View holder for a clip's description text, inflated through FACTORY from the clip description
 * layout. Binding turns the item's string data into styled tag links.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.ExpandableTextView;
import com.opera.mini.pro.R;

public class ClipDescriptionHolder extends ListDividerDecoration<String> {
    public static final BindableViewHolder.ViewHolderFactory<ClipDescriptionHolder> FACTORY = (inflater, group) -> new ClipDescriptionHolder(inflater.inflate(R.layout.clip_holder_description, group, false));
    public ExpandableTextView description;

    public ClipDescriptionHolder(View view) {
        super(view, 0, 0);
        this.description = (ExpandableTextView) view.findViewById(R.id.description);
    }

    @Override
    public void bind(TaskBase<String> item, boolean changed) {
        TaskBase taskBase = (TaskBase) item;
        // The text is set as SPANNABLE so the spans added by the tag linkifier stay attached to
        // it.
        this.description.setText(NotificationHelper.linkifyOperaTags(this.description.getContext(), (String) taskBase.data, R.style.Social_TextAppearance_TagHighLight, null), TextView.BufferType.SPANNABLE);
        // LinkMovementMethod lets clickable spans in the text receive taps.
        this.description.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
