/*
 * Describes a push action that opens a news article. It is built from a Bundle, turned back into
 * one by toBundle, and written to or read from a data stream by writeTo and readFrom. The
 * constructor validates the bundle and derives defaults and a reader-mode fallback. isExpired then
 * builds a browser navigation to the article, dispatches it in a new tab and returns true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.notifications.PushNotificationEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;

public class ShowArticleAction extends ShowNewsAction {
    public final Context context;
    public final URL finalUrl;
    public URL readerModeUrl;
    public final BaseMediaItem.OpenType openType;
    public final String articleId;
    public final String hintText;
    public final int hintScrollPos;
    public final String backDest;
    public boolean showNewsBar;
    public boolean showNewsPopup;
    /** Set when the news bar opened the article. */
    public boolean fromNewsBar;
    public final String newsId;

    /**
     * Throws IllegalArgumentException when the article id is empty or missing, or when the final
     * URL is missing or UrlUtils.parseUrl returns null for it.
     */
    public ShowArticleAction(Context context, Bundle data) throws IllegalArgumentException {
        super(data);
        this.context = context;
        String articleId = data.getString("show_article_article_id");
        if (TextUtils.isEmpty(articleId)) {
            throw new IllegalArgumentException("Article id empty or missing");
        }
        this.articleId = articleId;

        String finalUrlRaw = data.getString("show_article_final_url");
        URL finalUrl = TextUtils.isEmpty(finalUrlRaw) ? null : UrlUtils.parseUrl(finalUrlRaw);
        if (finalUrl == null) {
            throw new IllegalArgumentException("Final url is invalid or missing");
        }
        this.finalUrl = finalUrl;

        this.newsId = data.getString("show_article_news_id", "");

        // With no reader-mode URL given, one is built from the news id only when the backend is
        // AdSize.NewsFeed and a host config exists; otherwise it stays null. A given URL is simply
        // parsed.
        String readerModeUrlRaw = data.getString("show_article_reader_mode_url");
        if (TextUtils.isEmpty(readerModeUrlRaw)) {
            URL fallback = null;
            if (!TextUtils.isEmpty(this.newsId) && this.backend == AdSize.NewsFeed) {
                NewsFeedRepository repo = new NewsFeedRepository(context);
                HostConfig hostConfig = repo.getHostConfig();
                if (hostConfig != null) {
                    int categoriesFeatures = repo.getCategoriesFeatures();
                    fallback = UrlUtils.parseUrl(NewsCardFactory.buildDetailUri(this.newsId, hostConfig.articleDetailUrl, categoriesFeatures).toString());
                }
            }
            this.readerModeUrl = fallback;
        } else {
            this.readerModeUrl = UrlUtils.parseUrl(readerModeUrlRaw);
        }

        this.openType = BaseMediaItem.OpenType.fromString(data.getString("show_article_open_type"));
        this.hintText = data.getString("show_article_hint_text", "");
        int hintScrollPos = data.getInt("show_article_hint_scroll_pos", -1);
        // Positions outside 0 to 100 become 80: the missing-key default -1 gives 80, and so does
        // 150. isExpired divides by 100, so 80 becomes 0.8.
        if (hintScrollPos < 0 || hintScrollPos > 100) {
            hintScrollPos = 80;
        }
        this.hintScrollPos = hintScrollPos;

        String rawBackDest = data.getString("show_article_back_dest", "");
        // Both of these values are stored as an empty back destination.
        if ("top_news".equals(rawBackDest) || "sd".equals(rawBackDest)) {
            rawBackDest = "";
        }
        this.backDest = rawBackDest;

        this.showNewsBar = data.getBoolean("show_article_news_bar");
        this.showNewsPopup = data.getBoolean("show_article_news_popup");
    }

    /**
     * Reads fields in exactly the order writeTo writes them, after the base class fields and a
     * version int that must be 0. The popup flag is not in the stream, so a bundle built here
     * reads it as false, and an empty reader-mode string makes the constructor try its fallback.
     */
    public static Bundle readFrom(DataInputStream in) throws IOException {
        Bundle base = ShowNewsAction.readFrom(in);
        PushAction.checkVersion(in, 0);
        base.putString("show_article_news_id", in.readUTF());
        base.putString("show_article_article_id", in.readUTF());
        base.putString("show_article_final_url", in.readUTF());
        base.putString("show_article_reader_mode_url", in.readUTF());
        base.putString("show_article_hint_text", in.readUTF());
        base.putInt("show_article_hint_scroll_pos", in.readInt());
        base.putString("show_article_back_dest", in.readUTF());
        base.putString("show_article_open_type", in.readUTF());
        base.putBoolean("show_article_news_bar", in.readBoolean());
        return base;
    }

    @Override
    public Intent createIntent(Context context) {
        return createActionIntent(context, "com.opera.android.action.SHOW_NEWS_ARTICLE");
    }

    @Override
    public Bundle toBundle() {
        Bundle result = super.toBundle();
        result.putString("show_article_news_id", this.newsId);
        result.putString("show_article_article_id", this.articleId);
        result.putString("show_article_final_url", this.finalUrl.toString());
        // The key is left out when there is no reader-mode URL, so the constructor rebuilds the
        // fallback from the bundle.
        if (this.readerModeUrl != null) {
            result.putString("show_article_reader_mode_url", this.readerModeUrl.toString());
        }
        result.putString("show_article_hint_text", this.hintText);
        result.putInt("show_article_hint_scroll_pos", this.hintScrollPos);
        result.putString("show_article_back_dest", this.backDest);
        result.putString("show_article_open_type", this.openType.value);
        result.putBoolean("show_article_news_bar", this.showNewsBar);
        result.putBoolean("show_article_news_popup", this.showNewsPopup);
        return result;
    }

    @Override
    public PushNotificationEvent.Builder createEvent(ActionParams params) {
        return super.createEvent(params);
    }

    /**
     * Opens the article as a side effect and returns true on every path.
     */
    @Override
    public boolean isExpired() {
        String articlePageCache = this.readerModeUrl != null ? this.readerModeUrl.toString() : null;
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.newsBuilder(
                this.articleId, this.newsId, this.finalUrl.toString(), articlePageCache, null, this.openType);

        // backDest picks where back navigation leads: the start page, the topnews destination, or
        // the backend destination named by backDest, which may be empty.
        if ("sd".equals(this.backDest)) {
            builder.addStartPage();
        } else if ("top_news".equals(this.backDest)) {
            builder.addDestination(this.backend, "topnews");
        } else {
            builder.addDestination(this.backend, this.backDest);
        }

        // Session state carries the hint only when there is hint text, and the scroll position is
        // passed as a fraction from 0 to 1.
        if (!TextUtils.isEmpty(this.hintText)) {
            builder.sessionState = new ArticleInfo(this.backend, this.backDest, this.hintText, this.hintScrollPos / 100.0f);
        }

        builder.source = Browser.NavigationSource.External;
        builder.modeTarget = BrowserGotoOperation.ModeTarget.DEFAULT;
        builder.setNewTab(true);

        dispatch(builder.build());

        // The news bar is refreshed only when the bundle asked for it.
        if (this.showNewsBar) {
            NewsBarNotifier.getInstance().refreshNewsBar(this.context);
        }
        return true;
    }

    @Override
    public PushNotificationFactory.NotificationActionType getType() {
        return PushNotificationFactory.NotificationActionType.SHOW_NEWS_ARTICLE;
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        // Version marker that PushAction.checkVersion reads back in readFrom; the field order
        // below must match readFrom.
        out.writeInt(0);
        out.writeUTF(this.newsId);
        out.writeUTF(this.articleId);
        out.writeUTF(this.finalUrl.toString());
        // A null reader-mode URL is written as an empty string.
        out.writeUTF(this.readerModeUrl != null ? this.readerModeUrl.toString() : "");
        out.writeUTF(this.hintText);
        out.writeInt(this.hintScrollPos);
        out.writeUTF(this.backDest);
        out.writeUTF(this.openType.value);
        out.writeBoolean(this.showNewsBar);
    }
}
