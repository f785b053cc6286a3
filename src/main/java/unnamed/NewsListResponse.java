package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.opera.android.startpage.events.ShowNewsOperation;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The push action of a news digest: a title and the JSON list of its articles, which
 * NewsList.parseList turns into the digest's items while the backend it came for is current.
 * Running it shows the top news of that backend.
 */
public class NewsListResponse extends ShowNewsAction {
    /** The digest's title. */
    public final String name;
    /** The articles as a JSON array. */
    public final String payload;
    /** The request the digest came with; it keys the feed info of the parsed items. */
    public final String source;

    public NewsListResponse(Bundle bundle) throws IllegalArgumentException {
        super(bundle);
        this.name = bundle.getString("show_digest_title", "");
        this.payload = bundle.getString("show_digest_articles_json", "[]");
        this.source = this.requestId;
    }

    @Override
    public Intent createIntent(Context context) {
        return createActionIntent(context, "com.opera.android.action.SHOW_NEWS");
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("show_digest_title", this.name);
        bundle.putString("show_digest_articles_json", this.payload);
        return bundle;
    }

    @Override
    public boolean isExpired() {
        // Like the category action it is used once: running it shows the top news.
        dispatch(new ShowNewsOperation(this.backend, "topnews", false));
        return true;
    }

    @Override
    public PushNotificationFactory.NotificationActionType getType() {
        return PushNotificationFactory.NotificationActionType.SHOW_NEWS_DIGEST;
    }

    /** Written in the order NotificationStore reads it back: version 0, title, articles. */
    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(0);
        out.writeUTF(this.name);
        out.writeUTF(this.payload);
    }
}
