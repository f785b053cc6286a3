/*
 * Binds one message-list row that shows either a reply to a comment or likes on it. The
 * constructor looks up the row's child views once. bind then fills them from a CommentItem2, picks
 * the type glyph and avatar, and puts a tap handler on the article title that opens the article in
 * a new tab. Type 0 rows need a user, and type 1 rows need a non-empty liked-user list. For any
 * other item, bind sets only the title, comment text, logo tint, default avatar and click handler.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.custom_views.CircleImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentViewHolder2 extends MessageAdapter.MessageViewHolder {

    public final CircleImageView avatar;
    public final TextView commentText;
    public final TextView replyComment;
    public final TextView articleTitle;
    public final TextView messageInfo;
    public final StylingImageView typeLogo;

    public CommentViewHolder2(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.avatar);
        typeLogo = itemView.findViewById(R.id.message_type_logo);
        messageInfo = itemView.findViewById(R.id.message_info);
        replyComment = itemView.findViewById(R.id.reply_comment);
        commentText = itemView.findViewById(R.id.comment);
        articleTitle = itemView.findViewById(R.id.article_title);
    }

    @Override
    public void bind(CommentItem2 item) {
        super.bind(item);

        articleTitle.setText(item.articleTitle);
        commentText.setText(item.commentContent);
        // The accent tint is applied now. The listener stored under the theme listener tag repeats
        // the same tinting through applyTheme. onDarkThemeChanged does nothing because the tint
        // uses only the accent colour.
        typeLogo.imageTintHelper.setTintList(ColorStateList.valueOf(OperaThemeManager.accentColor));
        typeLogo.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(typeLogo) {
            @Override
            public void applyTheme(View view) {
               ((StylingImageView) view).imageTintHelper.setTintList(ColorStateList.valueOf(OperaThemeManager.accentColor));
            }

            @Override
            public void onDarkThemeChanged(boolean enabled) {
            }
        });

        //Default avatar until a user avatar is loaded
        avatar.setImageResource(R.string.glyph_default_comment_avatar);

        // Reply row. The user's name is wrapped in name tags so applySpanTags can style just that
        // range with MessageListName. The timestamp is in seconds and is converted to milliseconds
        // before building the Date: 90 becomes 90000.
        if(item.messageType == 0 && item.user != null) {
            String title = itemView.getContext().getString(R.string.comments_someone_commented_on_reply, wrapWithNameTag(item.user.name));
            CharSequence replyText = AppUtils2.applySpanTags(title + " · " + AppUtils2.relativeTime(new Date(TimeUnit.SECONDS.toMillis(item.timestamp))),
                    new TagSpan("<name>", "</name>", new TextAppearanceSpan(itemView.getContext(), R.style.MessageListName)));

            messageInfo.setText(replyText);
            replyComment.setText(item.content);
            // The avatar is sized to the list's avatar dimensions and replaces the default glyph
            // set above.
            AppUtils2.loadImage(avatar, item.user.portrait, getDimensionPixelSize(R.dimen.message_list_avatar_width),
                    getDimensionPixelSize(R.dimen.message_list_avatar_height), 512);

            typeLogo.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(
                    itemView.getContext(),
                    R.string.glyph_comment_reply));
        } else if(item.messageType == 1 && !item.likedUsers.isEmpty()) {
            // Like row. The plural form and the number shown come from likedUserCount, while the
            // switch below picks its text from the size of the likedUsers list.
            messageInfo.setText(itemView.getContext().getResources().getQuantityString(R.plurals.comments_like_count, item.likedUserCount, item.likedUserCount) + " · " +
                    AppUtils2.relativeTime(new Date(TimeUnit.SECONDS.toMillis(item.timestamp))));

            SpannableString likeText;
            Context context = itemView.getContext();
            List<SyncUser> users = item.likedUsers;
            int likeCount = item.likedUserCount;
            // The isEmpty check makes the size at least 1, so the default case has 3 or more
            // likers. It names the first two and passes likeCount - 2 as the count: likeCount 5
            // shows two names and 3 others. The plural form is chosen by likeCount - 2.
            switch (users.size()) {
                // One liker: only that name is tagged and styled.
                case 1:
                    likeText = AppUtils2.applySpanTags(itemView.getContext().getString(R.string.comments_like_info, wrapWithNameTag(users.get(0).name)),
                            new TagSpan("<name>", "</name>", new TextAppearanceSpan(context, R.style.MessageListName)));
                    break;
                // Two likers: the second name uses separate name2 tags, so each name gets its own
                // TagSpan over its own range.
                case 2:
                    likeText = AppUtils2.applySpanTags(itemView.getContext().getString(R.string.comments_two_like_text, wrapWithNameTag(users.get(0).name),
                            StringUtils.concatThreeStrings("<name2>", users.get(1).name, "</name2>")),
                            new TagSpan("<name>", "</name>", new TextAppearanceSpan(context, R.style.MessageListName)),
                            new TagSpan("<name2>", "</name2>", new TextAppearanceSpan(context, R.style.MessageListName)));
                    break;
                default:
                    likeText = AppUtils2.applySpanTags(itemView.getContext().getResources().getQuantityString(R.plurals.comments_people_like_list, likeCount - 2, likeCount - 2,
                            wrapWithNameTag(users.get(0).name + ", " + users.get(1).name)),
                            new TagSpan("<name>", "</name>", new TextAppearanceSpan(context, R.style.MessageListName)));
                    break;
            }
            // The span runs from 0 to the full length, so every character, names included, gets
            // the caption text size. INCLUSIVE_EXCLUSIVE also extends it to text inserted at the
            // start.
            likeText.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_caption)),
                    0, likeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            replyComment.setText(likeText);

            // The avatar shows the first liker, who is also the first name in the text.
            AppUtils2.loadImage(avatar, item.likedUsers.get(0).portrait, getDimensionPixelSize(R.dimen.message_list_avatar_width),
                    getDimensionPixelSize(R.dimen.message_list_avatar_height), 512);

            typeLogo.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(
                    itemView.getContext(),
                    R.string.glyph_comment_like));
        }

        // setOnClickListener replaces the listener from any earlier bind, so the lambda always
        // captures the current item. A tap does nothing when the original URL is empty or no host
        // config is available.
        articleTitle.setOnClickListener(v -> {
            //If we tapped on the title, show the article
            if(!TextUtils.isEmpty(item.articleOriginalUrl)) {
                NewsFeedRepository feed  = new NewsFeedRepository(itemView.getContext());
                HostConfig news = feed.getHostConfig();
                if(news != null) {
                    int details = feed.getCategoriesFeatures();
                    // The URL that opens is the host's detail page for newsId. articleOriginalUrl
                    // is only checked for emptiness and passed to the builder.
                    String url = NewsCardFactory.appendLikeQuery(NewsCardFactory.buildDetailUri(item.newsId, news.articleDetailUrl, details), feed, 0, null, null).toString();

                    // Reset the UI before opening the article
                    EventBus.dispatchEvent(new ResetUIOperation());

                    final BrowserGotoOperation.Builder options =
                            BrowserGotoOperation.newsBuilder(item.entryId, item.newsId, item.articleOriginalUrl, url, null, BaseMediaItem.OpenType.TRANSCODED);
                    options.source = Browser.NavigationSource.External;
                    // refresh runs before backend is read, so the topnews destination gets the
                    // refreshed backend.
                    NewsBackendProvider listener = PreferenceStore2.getLeanplumListener();
                    listener.refresh();
                    options.addDestination(listener.backend, "topnews");
                    options.setNewTab(true);
                    // post sends the navigation only after the source, destination and new-tab
                    // options are set.
                    options.post();
                }
            }
        });
    }

    /**
     * Produces the tags that the name TagSpan looks for: "user" becomes "<name>user</name>".
     */
    public final String wrapWithNameTag(String name) {
        return StringUtils.concatThreeStrings("<name>", name, "</name>");
    }

    /**
     * Reads through the item view's resources, so the result is in pixels for the current display
     * density.
     */
    public final int getDimensionPixelSize(int id) {
        return itemView.getResources().getDimensionPixelSize(id);
    }
}
