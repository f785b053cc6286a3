/*
 * View holder for clip feed posts that show a still image. FACTORY inflates the image post layout
 * with the posts divider size and a divider colour of 0. bind lets the post holder bind first,
 * then loads the post's thumbnail URL into the image view.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.mini.pro.R;

/** A post of the clip feed that shows its picture (the post's thumbnail) instead of a video. */
public class ClipImageHolder extends PostViewHolder {
    public static final BindableViewHolder.ViewHolderFactory<ClipImageHolder> FACTORY = (inflater, parent) -> new ClipImageHolder(
            inflater.inflate(R.layout.clip_holder_image_post, parent, false),
            R.dimen.posts_item_divider,
            0
    );

    public final AsyncImageView image;

    public ClipImageHolder(View item, int dividerRes, int dividerColor) {
        super(item, dividerRes, dividerColor);
        image = item.findViewById(R.id.image);
    }

    @Override
    public void bind(TaskBase<Post> item, boolean showDivider) {
        super.bind(item, showDivider);
        ClipThumbnail thumbnail = item.data.thumbnail;
        // No load is started when the post has no thumbnail.
        if (thumbnail != null) {
            image.load(thumbnail.url);
        }
    }
}
