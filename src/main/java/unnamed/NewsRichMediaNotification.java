/*
 * Shows a three-article news push notification. loadLargeIcon fetches the first article's header
 * image and, only when that succeeds, square publisher logos for articles 1 and 2 into the bitmaps
 * array. updateContent reports success only when the header image loaded. buildRemoteViews fills
 * the collapsed layout with the large icon, header title and two styled source lines;
 * createRemoteViews fills the larger layout with the picture, dimmer, publisher icons, source
 * names and titles. Both builders index articles 0 to 2.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.notifications.NotificationEvent;
import com.opera.mini.pro.R;

import java.io.DataInputStream;
import java.io.IOException;

public class NewsRichMediaNotification extends NewsDigestNotification {

    /**
     * Slot 0 holds the header image of article 0; slots 1 and 2 hold the publisher logos of
     * articles 1 and 2, or null when a logo is absent or was not loaded.
     */
    public final Bitmap[] bitmaps;

    public NewsRichMediaNotification(Context context, Bundle payload, PushAction action, NotificationSettings settings) throws IllegalArgumentException {
        super(context, payload, action, settings);
        bitmaps = new Bitmap[3];
        // The Bundle path rejects any count other than three, because both layouts read articles
        // 0, 1 and 2.
        if (articles.size() != 3) {
            throw new IllegalArgumentException("Wrong number of digest articles, expected 3");
        }
    }

    public NewsRichMediaNotification(Context context, DataInputStream in, PushAction action, NotificationSettings settings) throws IOException, IllegalArgumentException {
        // Articles come from readFromStream; the bitmaps start empty and are filled only by
        // loadLargeIcon.
        super(context, NewsDigestNotification.readFromStream(in), action, settings);
        bitmaps = new Bitmap[3];
    }

    @Override
    public boolean updateContent() {
        loadLargeIcon();

        // Only the header image decides the result. Missing publisher logos still count as success
        // because createRemoteViews falls back to a default glyph.
        return bitmaps[0] != null;
    }

    @Override
    public SeverityLevel getSeverityLevel() {
        return SeverityLevel.LEVEL_5;
    }

    @Override
    public NotificationEvent.ViewMode getEventType() {
        return NotificationEvent.ViewMode.NEWS_TOPIC;
    }

    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.NEWS_RICH_MEDIA;
    }

    @Override
    public RemoteViews buildRemoteViews() {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.news_notification_rich_media_collapsed);

        setLargeIcon(remoteViews, bitmaps[0]);
        remoteViews.setTextViewText(R.id.push_title, headerTitle);
        remoteViews.setViewVisibility(R.id.arrow_down, View.VISIBLE);

        // Uses the themed arrow bitmap from createIconForTheme(false) when one is returned;
        // otherwise the arrow view keeps its layout image.
        Bitmap collapseIcon = createIconForTheme(false);

        if (collapseIcon != null) {
            remoteViews.setImageViewBitmap(R.id.arrow_down, collapseIcon);
        }
        final String articleTitle = articles.get(0).title;
        // Shows a null title as an empty string here, whereas createRemoteViews passes titles
        // through unchanged.
        remoteViews.setTextViewText(com.opera.mini.pro.R.id.title, articleTitle != null ? articleTitle : "");
        remoteViews.setTextViewText(R.id.title_1, buildSourceDescription(context, articles.get(1)));
        remoteViews.setTextViewText(R.id.title_2, buildSourceDescription(context, articles.get(2)));

        return remoteViews;
    }
    /**
     * Formats the secondary_rich_media_news_description string with the source name (newsEntryId,
     * or an empty string when null) and the title. It then applies the
     * NewsNotificationRichMediaSourceName text appearance to the part marked by the source tags.
     */
    public static CharSequence buildSourceDescription(Context context, NewsDigestNotification.DigestArticle article) {
        final String sourceTitle = article.newsEntryId != null ? article.newsEntryId : "";
        final CharSequence sourceTitleSpanned = AppUtils2.applySpanTags(context.getString(R.string.secondary_rich_media_news_description, sourceTitle, article.title), new TagSpan("<source>", "</source>", new TextAppearanceSpan(context, R.style.NewsNotificationRichMediaSourceName)));

        return sourceTitleSpanned;
    }

    @Override
    public void loadLargeIcon() {
        bitmaps[0] = loadBitmap(articles.get(0).thumbnail, NewsDigestNotification.HEADER_IMAGE_HEIGHT, NewsDigestNotification.HEADER_IMAGE_SIZE);
        if (bitmaps[0] != null) {
            // Logos are loaded only after the header image succeeds; if it fails, slots 1 and 2
            // keep their earlier values.
            for (int i = 1; i < 3; i++) {
                final int publisherLogoSize = context.getResources().getDimensionPixelSize(R.dimen.rich_media_notification_small_icon_height);
                // Logos are requested square, at the small icon height in both dimensions.
                // A missing logo (null) is not loaded; the default glyph is used for it.
                bitmaps[i] = articles.get(i).publisherLogo != null
                        ? loadBitmap(articles.get(i).publisherLogo, publisherLogoSize, publisherLogoSize) : null;
            }
        }
    }

    @Override
    public RemoteViews createRemoteViews() {
        final NewsDigestNotification.DigestArticle article0 = articles.get(0);
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.news_rich_media_notification);

        // Without a header image, the big picture and the dimmer stay as the layout defines them.
        if (bitmaps[0] != null) {
            remoteViews.setImageViewBitmap(R.id.big_pic, bitmaps[0]);
            remoteViews.setViewVisibility(R.id.dimmer, View.VISIBLE);
        }

        remoteViews.setTextViewText(R.id.push_title, headerTitle);
        remoteViews.setTextViewText(com.opera.mini.pro.R.id.title, article0.title);

        Bitmap publisherIcon1 = bitmaps[1];
        if (publisherIcon1 == null) {
            // Falls back to the cached default glyph; if that also returns null, the icon view
            // keeps its layout default.
            publisherIcon1 = AppUtils2.loadCachedBitmap(context, R.string.glyph_notification_default_icon);
        }
        if (publisherIcon1 != null) {
            remoteViews.setImageViewBitmap(R.id.source_icon_1, publisherIcon1);
        }

        Bitmap publisherIcon2 = bitmaps[2];
        if (publisherIcon2 == null) {
            publisherIcon2 = AppUtils2.loadCachedBitmap(context, R.string.glyph_notification_default_icon);
        }

        if (publisherIcon2 != null) {
            remoteViews.setImageViewBitmap(R.id.source_icon_2, publisherIcon2);
        }

        // Source names come from newsEntryId, and a null value is shown as empty text.
        final String sourceName1 = articles.get(1).newsEntryId;
        remoteViews.setTextViewText(R.id.source_1, sourceName1 != null ? sourceName1 : "");
        final String sourceName2 = articles.get(2).newsEntryId;
        remoteViews.setTextViewText(R.id.source_2, sourceName2 != null ? sourceName2 : "");
        remoteViews.setTextViewText(R.id.title_1, articles.get(1).title);
        remoteViews.setTextViewText(R.id.title_2, articles.get(2).title);

        return remoteViews;
    }
}
