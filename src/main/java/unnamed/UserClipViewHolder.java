/*
 * Binds a Post into the clip_holder_user list row: the author's avatar, name, reputation points
 * and post age, plus the board's name and icon. FACTORY inflates the row and builds the holder,
 * whose constructor looks up the six child views that setClickListener, bind and unbind use.
 * Clicks on the author views and on the board name reach one shared listener with different action
 * strings.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.mini.pro.R;

public class UserClipViewHolder extends ListDividerDecoration<Post> {

    /**
     * With attachToRoot false the parent supplies only layout parameters; the list attaches the
     * row itself.
     */
    public static final BindableViewHolder.ViewHolderFactory<UserClipViewHolder> FACTORY =
            (layoutInflater, parentView) -> new UserClipViewHolder(layoutInflater.inflate(R.layout.clip_holder_user, parentView, false));

    public AsyncCircleImageView headAvatar;
    public AsyncImageView boardHead;
    public TextView userName;
    public TextView userPoints;
    public TextView timeStamp;
    public TextView boardName;


    public UserClipViewHolder(View target) {
        super(target, 0, 0);
         headAvatar = target.findViewById(R.id.comment_large_head);
         boardHead = target.findViewById(R.id.board_head);
         userName = target.findViewById(R.id.user_name);
         userPoints = target.findViewById(R.id.user_point);
         timeStamp = target.findViewById(R.id.time_stamp);
        boardName = target.findViewById(R.id.board_name);

    }

    @Override
    public void setClickListener(final BindableViewHolder.ViewHolderListener listener) {
        // A click on the row itself goes through dispatchClick, while avatar, name, points and
        // time send "jump_social_user" and the board name sends "jump_board", each with the
        // current session.
        itemView.setOnClickListener(view -> dispatchClick(listener, view));
        View.OnClickListener jumpUserListener = view ->
                listener.onClick(this, itemView, getSession(), "jump_social_user");
        headAvatar.setOnClickListener(jumpUserListener);
        userName.setOnClickListener(jumpUserListener);
        userPoints.setOnClickListener(jumpUserListener);
        timeStamp.setOnClickListener(jumpUserListener);
        boardName.setOnClickListener(view ->
                listener.onClick(this, itemView, getSession(), "jump_board"));
    }

    @Override
    public void notifySelected() {

    }

    @Override
    public void bind(final TaskBase<Post> item, final boolean isTitle) {
        // The item's data must be a Post with a non-null author, or the casts or the videoPoints
        // read throw.
        TaskBase taskBase = (TaskBase) item;
        User user = ((Post) taskBase.data).author;
        // Points appear only when positive; for 5 points the plural form for 5 is chosen, its
        // format argument is filled with 5, and the text is joined with the divider_point string
        // and spaces.
        if (user.videoPoints > 0) {
            userPoints.setVisibility(View.VISIBLE);
            String userPointsString =
                 String.format(itemView.getResources().getQuantityString(R.plurals.reputation_count, user.videoPoints),user.videoPoints);
            userPoints.setText(NotificationHelper.joinDirectional(userPoints, userPointsString, " ",
                    userPoints.getContext().getString(R.string.divider_point), " "));
        } else {
            // GONE rather than INVISIBLE, so a row without points takes no space for them.
            userPoints.setVisibility(View.GONE);
        }
        userName.setText(user.name);

        Board board = ((Post) taskBase.data).board;
        // Board name and image are set when the post has a board; the name is cleared when it has
        // none, and unbind clears the image.
        if (board != null) {
            boardName.setText(board.name);
            ClipThumbnail boardHeadThumbnail = ((Post) taskBase.data).board.icon;
            // A board without an icon leaves boardHead as it is, with no load call.
            if (boardHeadThumbnail != null) {
                boardHead.load(boardHeadThumbnail.url);
            }
        } else {
            boardName.setText(null);
        }
        timeStamp.setText(NotificationHelper.formatElapsedTime(((Post) taskBase.data).createTime));
        headAvatar.load(user.portrait);
    }

    @Override
    public void unbind() {
        // The avatar and the board image are reset before the base unbind.
        headAvatar.reset();
        boardHead.reset();
        super.unbind();
    }
}
