/*
 * Shows a push notification that summarises up to three news articles under a header title, with
 * the expanded layout supplied by subclasses through createRemoteViews. The Bundle is the shared
 * state: readFromStream fills it from disk, the constructor parses it into headerTitle and
 * articles, and writeToStream writes the same fields back. The write order must match the read
 * order, and both sides check or write the format version 0 before the two strings. The
 * notification glyph is drawn as a bitmap, tinted by a colour resource when one is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.opera.mini.pro.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public abstract class NewsDigestNotification extends FeedItem {
    public static final int HEADER_IMAGE_SIZE = (int) AppUtils2.dpToPx(256.0f);
    /**
     * Height is the size divided by 0.5625, so a 512 px size gives 910 px after truncation.
     */
    public static final int HEADER_IMAGE_HEIGHT = (int) (HEADER_IMAGE_SIZE / 0.5625f);
    public final List<DigestArticle> articles;
    /**
     * Raw JSON array text, kept so writeToStream can save it unparsed.
     */
    public final String digestArticlesJson;
    public String headerTitle;

    public static class DigestArticle {
        public final String publisherName;
        public final String newsEntryId;
        public final Uri publisherLogo;
        public final Uri thumbnail;
        public final String title;

        public DigestArticle(String title, String summary, Uri thumbnail, String newsId, String newsEntryId, String publisherName, Uri publisherLogo) {
            this.title = title;
            this.thumbnail = thumbnail;
            this.newsEntryId = newsEntryId;
            this.publisherName = publisherName;
            this.publisherLogo = publisherLogo;
        }

        /**
         * title, thumbnail, news_id and news_entry_id are required, and getString throws
         * JSONException if one is absent. The other keys fall back to an empty string. An empty
         * publisher_logo becomes a null Uri rather than an empty one.
         */
        public static DigestArticle fromJson(JSONObject json) throws JSONException {
            String title = json.getString("title");
            String summary = json.optString("summary");
            String thumbnail = json.getString("thumbnail");
            String newsId = json.getString("news_id");
            String newsEntryId = json.getString("news_entry_id");
            String publisherName = json.optString("publisher_name");
            String publisherLogo = json.optString("publisher_logo");
            return new DigestArticle(title, summary, Uri.parse(thumbnail), newsId, newsEntryId, publisherName, !TextUtils.isEmpty(publisherLogo) ? Uri.parse(publisherLogo) : null);
        }
    }

    public abstract RemoteViews createRemoteViews();

    /**
     * Expects the base FeedItem fields first, then an int version that must be 0, then the header
     * title and the articles JSON, matching writeToStream.
     */
    public static Bundle readFromStream(DataInputStream dataInputStream) throws IOException {
        Bundle bundle = FeedItem.readBaseBundle(dataInputStream);
        if (dataInputStream.readInt() == 0) {
            bundle.putString("news_header_title", dataInputStream.readUTF());
            bundle.putString("news_digest_articles", dataInputStream.readUTF());
            return bundle;
        }
        throw new IOException("Bad collapsable push notification version");
    }

    /**
     * Fails with IllegalArgumentException when the header title is missing or empty, or when the
     * articles JSON does not parse.
     */
    public NewsDigestNotification(Context context, Bundle bundle, PushAction pushAction, NotificationSettings notificationSettings) throws IllegalArgumentException {
        super(context, bundle, pushAction, notificationSettings);
        this.articles = new ArrayList();
        String string = bundle.getString("news_header_title");
        if (!TextUtils.isEmpty(string)) {
            this.headerTitle = string;
            this.digestArticlesJson = bundle.getString("news_digest_articles", "");
            if (!TextUtils.isEmpty(this.digestArticlesJson)) {
                try {
                    JSONArray jSONArray = new JSONArray(this.digestArticlesJson);
                    // Only the first three entries are used, and null entries are skipped without
                    // taking a slot. For example, [null, a, b, c] yields only a and b, because the
                    // index reaches 3 first.
                    for (int i = 0; i < jSONArray.length() && i < 3; i++) {
                        if (!jSONArray.isNull(i)) {
                            this.articles.add(DigestArticle.fromJson(jSONArray.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Bad format on digest article data");
                }
            }
            // A key already set by FeedItem is kept. Otherwise the first article's newsEntryId
            // becomes the key, and with no articles the key stays as it was.
            if (!TextUtils.isEmpty(this.key) || this.articles.isEmpty()) {
                return;
            }
            this.key = this.articles.get(0).newsEntryId;
            return;
        }
        throw new IllegalArgumentException("Missing or empty header title");
    }

    public Bitmap createIconForTheme(boolean white) {
        return createIcon(white ? R.color.white : R.color.black);
    }

    /**
     * A resource id of 0 leaves the glyph's own colour. Tinting only applies when the glyph is a
     * TextBadgeDrawable.
     */
    public Bitmap createIcon(int i) {
        Drawable loadGlyphDrawable = GlyphDrawableLoader.loadGlyphDrawable(this.context, R.string.glyph_notification_collapsed);
        if ((loadGlyphDrawable instanceof TextBadgeDrawable) && i != 0) {
            ((TextBadgeDrawable) loadGlyphDrawable).setTextColor(ContextCompat.getColor(this.context, i));
        }
        return BitmapUtils.fromDrawable(loadGlyphDrawable, loadGlyphDrawable.getIntrinsicWidth(), loadGlyphDrawable.getIntrinsicHeight());
    }

    @Override // unnamed.FeedItem
    public NotificationBuilder buildNotification() {
        // The expanded view is attached on top of the base notification setup.
        NotificationBuilder builder = super.buildNotification();
        builder.bigContentView = createRemoteViews();
        return builder;
    }

    @Override // unnamed.FeedItem
    public void writeToStream(DataOutputStream dataOutputStream) throws IOException {
        super.writeToStream(dataOutputStream);
        // Version 0 is the only value readFromStream accepts.
        dataOutputStream.writeInt(0);
        dataOutputStream.writeUTF(this.headerTitle);
        dataOutputStream.writeUTF(this.digestArticlesJson);
    }
}
