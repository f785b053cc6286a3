/*
 * Fills one comment row from a CommentEntry and sends its taps to a row listener. bind writes the
 * message, the user name (empty when missing), a relative time and the avatar. The avatar is
 * loaded from its URL, or a default glyph is shown when there is none. It then styles the like
 * control: accent colour and disabled when already liked, soft theme tints and enabled otherwise.
 * setListener must be called for taps to reach anything. It sends taps on the like area, the reply
 * area and the whole row to the same listener, which tells them apart by the view it receives.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.ExpandableTextView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CommentViewHolder extends CommentAdapter {
    public final StylingImageView avatar;
    public final ExpandableTextView content;
    public final StylingTextView likeArea;
    public final StylingTextView replyArea;
    public final StylingTextView timeStamp;
    public final StylingTextView userName;

    public CommentViewHolder(View itemView) {
        super(itemView);
        this.avatar = (StylingImageView) itemView.findViewById(R.id.comment_large_head);
        this.userName = (StylingTextView) itemView.findViewById(R.id.user_name);
        this.timeStamp = (StylingTextView) itemView.findViewById(R.id.time_stamp);
        this.content = (ExpandableTextView) itemView.findViewById(R.id.content);
        this.likeArea = (StylingTextView) itemView.findViewById(R.id.like_area);
        this.replyArea = (StylingTextView) itemView.findViewById(R.id.reply_area);
    }

    /**
     * Returns the user's name, or an empty string when it is null, so setText never receives null.
     */
    public String getUserName(CommentInfo data) {
        String userName = data.user.name;
        if (userName == null) {
            userName = "";
        }
        return userName;
    }

    /**
     * Looks up the dimension through the row view's context, so it follows that context's
     * resources and screen density.
     */
    public int getDimensionPixelSize2(int resourceId) {
        Context context = itemView.getContext();
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
        return dimensionPixelSize;
    }

    public int avatarHeight() {
        return getDimensionPixelSize2(R.dimen.comment_list_avatar_height);
    }

    public int avatarWidth() {
        return getDimensionPixelSize2(R.dimen.comment_list_avatar_width);
    }

    @Override
    public void bind(ListItem2 item) {
        // The item must be a CommentEntry; the cast below throws ClassCastException for any other
        // ListItem2.
        this.item = (ListEntry) item;
        CommentEntry comment = (CommentEntry) this.item;
        CommentInfo data = comment.comment;
        ExpandableTextView contentView = this.content;
        contentView.setText(data.message);
        String userName = getUserName(data);
        StylingTextView userNameView = this.userName;
        userNameView.setText(userName);
        // The timestamp is in seconds and Date expects milliseconds, so 1,700 seconds becomes
        // 1,700,000 ms before formatting.
        String relativeTime = AppUtils2.relativeTime(new Date(TimeUnit.SECONDS.toMillis(data.timestamp)));
        StylingTextView timeView = this.timeStamp;
        timeView.setText(relativeTime);
        String avatarUrl = data.user.portrait;
        // A null or empty portrait URL falls through to the default avatar instead of starting a
        // load.
        boolean isEmpty = TextUtils.isEmpty(avatarUrl);
        if (!isEmpty) {
            StylingImageView avatarView = this.avatar;
            // The load is requested at the avatar's dimension sizes, so the fetched image matches
            // the slot it fills.
            AppUtils2.loadImage(avatarView, avatarUrl, avatarWidth(), avatarHeight(), 512);
        } else {
            StylingImageView avatarView = this.avatar;
            avatarView.setImageResource(R.string.glyph_default_comment_avatar);
        }

        StylingTextView likeView = this.likeArea;
        boolean selected = comment.liked;
        // Selected state follows liked, so state-based drawables on the like area switch with it.
        likeView.setSelected(selected);
        ColorStateList softIcon = ContextCompat.getColorStateList(itemView.getContext(), R.color.theme_icon_color_medium);
        ColorStateList softTextTint = ContextCompat.getColorStateList(itemView.getContext(), R.color.theme_text_tertiary);

        StylingTextView likeArea;
        // Liked comments get the theme accent colour for both icon tint and text. Others get the
        // medium icon colour and tertiary text colour loaded above.
        if (comment.liked) {
            likeArea = this.likeArea;
            int color = OperaThemeManager.accentColor;
            likeArea.setTintColor(color);

            likeArea = this.likeArea;
            color = OperaThemeManager.accentColor;
            likeArea.setTextColor(color);
        } else {
            likeArea = this.likeArea;
            TintHelper tint = likeArea.tintHelper;
            tint.setTintList(softIcon);

            likeArea = this.likeArea;
            likeArea.setTextColor(softTextTint);
        }

        int likeCount = data.likeCount;
        this.likeArea.setText(String.valueOf(likeCount));
        // XOR with true negates liked, so the like area is disabled once the comment is liked and
        // a second like cannot be sent from this row.
        boolean enabled = comment.liked ^ true;
        this.likeArea.setEnabled(enabled);
    }

    @Override
    public void setListener(RowClickListener listener) {
        // The superclass registers the listener first. The three handlers below each capture the
        // listener parameter and pass this holder along with the tapped view.
        super.setListener(listener);
        likeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRowClicked(CommentViewHolder.this, view);
            }
        });
        StylingTextView replyView = this.replyArea;
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRowClicked(CommentViewHolder.this, view);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRowClicked(CommentViewHolder.this, view);
            }
        });
    }
}
