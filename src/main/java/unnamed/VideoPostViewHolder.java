/*
 * Post row for video items, showing a cover image sized to the thumbnail's aspect ratio and a
 * formatted duration. In standalone mode it hides the menu and replaces the base class's divider
 * spacing and drawing with a plain strip above every item but the first. Otherwise both defer to
 * the base class.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.news.social.widget.AspectRatioSocialImageView;
import com.opera.mini.pro.R;

public class VideoPostViewHolder extends PostViewHolder {
    /**
     * The shared factory builds non-standalone holders with the posts divider height and no
     * horizontal divider dimension.
     */
    public static final BindableViewHolder.ViewHolderFactory<VideoPostViewHolder> FACTORY = (LayoutInflater inflater, ViewGroup parent) ->
            new VideoPostViewHolder(
                    inflater.inflate(R.layout.clip_holder_youtube_post, parent, false),
                    false,
                    R.dimen.posts_item_divider,
                    0, false
            );

    public boolean isVideoStandalone;

    public AspectRatioSocialImageView coverImage;
    public TextView durationText;

    public VideoPostViewHolder(
            View itemView,
            boolean isVideoStandalone, int dividerHeightDimen, int dividerHorizontalDimen,
            boolean useHorizontalPaddings) {
        super(itemView, dividerHeightDimen, dividerHorizontalDimen);
        this.isVideoStandalone = isVideoStandalone;
        coverImage = itemView.findViewById(R.id.video_cover);
        durationText = itemView.findViewById(R.id.video_duration);

        // menuView is null-checked before hiding, since the layout may not provide one.
        if (isVideoStandalone && (menuView != null)) {
            menuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, RecyclerView.State state,
                               int index, int rtlIndex, int count) {
        if (isVideoStandalone) {
            // The first item gets no offset, so nothing sits above the top of the list. Later
            // items get a top offset equal to the divider height, which drawDivider then fills.
            if (index == 0) {
                return;
            }
            outRect.set(0, mDividerHeight, 0, 0);
        } else {
            super.getItemOffsets(outRect, parent, state, index, rtlIndex, count);
        }
    }

    @Override
    public void drawDivider(Rect rect, Canvas c, RecyclerView parent, int index, int rtlIndex, int count) {
        if (isVideoStandalone) {
            if (index == 0) {
                return;
            }
            // The rect is cut to the divider height from its top, matching the space reserved in
            // getItemOffsets.
            rect.bottom = rect.top + mDividerHeight;
            c.drawRect(rect, mDividerPaint);
        } else {
            super.drawDivider(rect, c, parent, index, rtlIndex, count);
        }
    }

    @Override
    public void bind(TaskBase<Post> item, boolean isAnimationLoad) {
        TaskBase taskItem = (TaskBase) item;
        super.bind(taskItem, isAnimationLoad);
        Post post = (Post) taskItem.data;

        int width = post.thumbnail.width;
        int height = post.thumbnail.height;
        // A zero height is skipped, and the cover keeps whatever ratio it had. For example,
        // 1920x1080 gives 1.78, while 600x1000 gives 0.6 and is raised to 0.75.
        if (height != 0) {
            // The cover is never narrower than 3:4
            coverImage.aspectRatio = (float) width / height;
            if (coverImage.aspectRatio < 0.75f) {
                coverImage.aspectRatio = 0.75f;
            }
            coverImage.requestLayout();
        }
        coverImage.loadImage(post.thumbnail.url, 4096, null);

        durationText.setText(TimeFormatter.formatSeconds(post.video.duration));
    }

    @Override
    public void unbind() {
        // The image is cleared before the base unbind, so a recycled holder doesn't show the old
        // cover.
        coverImage.clearImage();
        super.unbind();
    }
}
