/*
 * Push action for a clip message that carries six strings (title, text, avatar, message type, id,
 * page name) on top of ShowNewsAction's data, and moves them between a Bundle, a binary stream and
 * an intent. The Bundle constructor fills each field from a clip_ key, defaulting to an empty
 * string, and toBundle writes back only non-empty values, so an empty field round-trips as that
 * default. writeTo and readFrom share one layout: superclass data, a version int, then the six
 * strings. isExpired also opens the clip feed for post and playlist message types.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.ResetUIOperation;
import com.opera.android.ShowFragmentOperation;
import com.opera.mini.pro.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ClipMessageOperation extends ShowNewsAction {
    public final String title;
    public final String text;
    public final String avatar;
    public final String messageType;
    public final String messageId;
    public final String pageName;

    public ClipMessageOperation(Bundle data) {
        super(data);

        title = data.getString("clip_title", "");
        text = data.getString("clip_text", "");
        avatar = data.getString("clip_avatar", "");
        messageType = data.getString("clip_message_type", "");
        messageId = data.getString("clip_message_id", "");
        pageName = data.getString("clip_page_name", "");
    }

    /**
     * Must mirror writeTo exactly: superclass fields first, then the version checked by
     * PushAction.checkVersion, then the six strings in field order; changing either side alone
     * breaks reading of stored actions.
     */
    public static Bundle readFrom(DataInputStream in) throws IOException {
        Bundle result = ShowNewsAction.readFrom(in);

        int version = 0;
        PushAction.checkVersion(in, version);
        result.putString("clip_title", in.readUTF());
        result.putString("clip_text", in.readUTF());
        result.putString("clip_avatar", in.readUTF());
        result.putString("clip_message_type", in.readUTF());
        result.putString("clip_message_id", in.readUTF());
        result.putString("clip_page_name", in.readUTF());

        return result;
    }

    @Override
    public Intent createIntent(Context context) {
        return super.createActionIntent(context, "com.opera.android.action.OPEN_CLIP_MESSAGE");
    }

    @Override
    public Bundle toBundle() {
        Bundle result = super.toBundle();

        // Empty fields are left out of the bundle; the constructor turns a missing key back into
        // an empty string, so nothing is lost.
        if (!TextUtils.isEmpty(title)) {
            result.putString("clip_title", title);
        }
        if (!TextUtils.isEmpty(text)) {
            result.putString("clip_text", text);
        }
        if (!TextUtils.isEmpty(avatar)) {
            result.putString("clip_avatar", avatar);
        }
        if (!TextUtils.isEmpty(messageType)) {
            result.putString("clip_message_type", messageType);
        }
        if (!TextUtils.isEmpty(messageId)) {
            result.putString("clip_message_id", messageId);
        }
        if (!TextUtils.isEmpty(pageName)) {
            result.putString("clip_page_name", pageName);
        }

        return result;
    }

    @Override
    public boolean isExpired() {
        NewsFeedController stats = AppContext.getNewsFacade().getNewsFeed();
        String type = messageType;
        String id = messageId;
        if (stats == null) {
            throw null;
        }

        Context context = AppContext.context;

        // Opens the feed for a clip post or a titled playlist.
        switch (type) {
            // A post opens its feed under a fixed action bar title; the UI is reset first even
            // when the video backend is absent and no page is shown.
            case "post": {
                EventBus.dispatchEvent(new ResetUIOperation());
                if (AppContext.getNewsFacade().getNewsFeed().videoBackend != null) {
                    ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(PageFactory.PageBuilder.create(
                            new PostFeedFragment(id, PostFeedFragment.Placement.PUSH, R.string.more_videos_action_bar_title)));
                    builder.mode = ShowFragmentOperation.Mode.Replace;
                    builder.transition = 4099;
                    EventBus.dispatchEvent(builder.build());
                }
                break;
            }
            // A playlist needs a title, which becomes the page title; with an empty title nothing
            // is reset or shown.
            case "playlist": {
                if (!TextUtils.isEmpty(title)) {
                    EventBus.dispatchEvent(new ResetUIOperation());
                    if (AppContext.getNewsFacade().getNewsFeed().videoBackend != null) {
                        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(PageFactory.PageBuilder.create(
                                new PostFeedFragment(id, PostFeedFragment.Placement.PUSH, title)));
                        builder.mode = ShowFragmentOperation.Mode.Replace;
                        builder.transition = 4099;
                        EventBus.dispatchEvent(builder.build());
                    }
                }
            }
        }
        // Returns true in every case, after any navigation above has been dispatched.
        return true;
    }

    @Override
    public PushNotificationFactory.NotificationActionType getType() {
        return PushNotificationFactory.NotificationActionType.SHOW_CLIP_MESSAGE;
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);

        int version = 0;
        // Version 0 is written right after the superclass data so readFrom can check it before
        // reading the strings.
        out.writeInt(version);
        out.writeUTF(title);
        out.writeUTF(text);
        out.writeUTF(avatar);
        out.writeUTF(messageType);
        out.writeUTF(messageId);
        out.writeUTF(pageName);
    }
}
