/*
 * Records news-feed analytics events, keeps them in memory across restarts and uploads them in
 * batches together with session info. User actions create typed event objects, which each
 * serialize themselves to JSON and are added to one of four capped queues; the main-thread handler
 * later drains those queues into a single upload while per-article sets suppress duplicate
 * reports. Before anything is enabled, ConfigFetchTask restores queues, sets and experiments from
 * a versioned JSON file. After that, scheduleFlush and FeedbackUploadTask write the same state
 * back a few seconds after each change. A session delivered by the loader callback gates both the
 * event upload and the session-info upload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.opera.android.news.newsfeed.NewsFeedArticleClickEvent;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs analytics events on behalf of NewsFeed.
 */
public class NewsFeedEventLogger implements StreamItemStore.Listener {

    /**
     * Each mode carries the lowercase string that goes into the log for it.
     */
    public enum OpenMode {
        AUTO("auto"),
        CLICK("click");

        public final String value;

        OpenMode(String value) {
            this.value = value;
        }
    }

    /**
     * Each constant's string is the "event_type" value written by NewsFeedEvent.toJson. On
     * restore, parseEvents finds the constant by comparing against this string. Renaming a
     * constant is therefore harmless, but changing a string makes stored events of that type
     * unreadable, and they are skipped.
     */
    public enum EventType {
        IMPRESSION("impression"),
        CLICK("click"),
        STAY("stay"),
        FAVORITE("favorite"),
        SHARE("share"),
        CHECK_ORIGIN("check_origin"),
        LIKE("like"),
        DISLIKE("dislike"),
        REFRESH("refresh"),
        LOAD_MORE("load_more"),
        /**
         * The wire value here is "play", not "playing_stop"; PlayingStopEvent writes and reads
         * events under this string.
         */
        PLAYING_STOP("play"),
        PAUSE("pause"),
        DRAG("drag"),
        FULLSCREEN("full_screen"),
        APP_STAY("app_stay"),
        FEEDBACK_NOT_INTERESTED("not_interested"),
        FEEDBACK_INAPPROPRIATE("report"),
        PUBLISHER_IMPRESSION("publisher_impression"),
        PUBLISHER_CLICK("publisher_click"),
        PUBLISHER_FOLLOW("publisher_follow"),
        PUBLISHER_UNFOLLOW("publisher_unfollow"),
        BROWSER_TAP_TO_FULL("browse_full"),
        OMNIBAR_TOGGLE_READER_MODE("reader_mode"),
        ARTICLE_PAGE_SEE_ALL_CLICK("see_all"),
        SOCIAL_CLICKED("social_clicked"),
        POST_ACTION("post_action"),
        TOP_NEWS_GROUP_CLICK("top_news_group_click");

        public final String value;

        EventType(String value) {
            this.value = value;
        }
    }

    /**
     * Base of every event: it holds the type and a wall-clock time in milliseconds. Subclasses add
     * fields in their own toJson and read them back in a constructor that takes the same
     * JSONObject.
     */
    public static class NewsFeedEvent {

        public final EventType type;
        public final long timestamp;

        public NewsFeedEvent(EventType type) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
        }

        public NewsFeedEvent(EventType type, JSONObject src) throws JSONException {
            this.type = type;
            // "ts" is stored in whole seconds, so a restored timestamp loses its sub-second part.
            // For example, 5,678 ms is written as 5 and read back as 5,000 ms.
            this.timestamp = src.getLong("ts") * 1000;
        }

        /**
         * Every override calls this first, so each serialized event has "event_type" and "ts"
         * before the subclass keys. Integer division truncates: a timestamp of 5,999 ms becomes 5.
         */
        @CallSuper
        public void toJson(JSONObject dst) throws JSONException {
            dst.put("event_type", type.value);
            dst.put("ts", timestamp / 1000); // convert to seconds
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Fields shared by events about a single article. The JSON constructor requires "request_id",
     * "news_entry_id" and "news_type" and throws JSONException if any is missing, which makes
     * parseEvents give up on the whole batch.
     */
    public static class ArticleEvent extends NewsFeedEvent {

        public final String requestId;
        public final String newsEntryId;
        public final String newsType;

        public final String recommendType;
        public final String category;
        public final String hotTopicId;
        public final String moreId;
        public final String relatedNewsEntryId;
        public final String infraFeedback;
        public final String origin;

        /**
         * A NamedEntry fills only five fields. The other five stay null, so toJson leaves those
         * keys out.
         */
        public ArticleEvent(EventType type, NamedEntry impression) {
            super(type);
            requestId = impression.requestId;
            newsEntryId = impression.getKey();
            newsType = impression.getLabel();
            infraFeedback = impression.infraFeedback;
            origin = impression.label;

            recommendType = null;
            category = null;
            hotTopicId = null;
            moreId = null;
            relatedNewsEntryId = null;
        }

        /**
         * The news type comes from the item's session id, not from a label. The origin is null
         * when the feed info has no AppConfig.
         */
        public ArticleEvent(EventType type, NewsFeedItem item) {
            super(type);
            FeedInfo feedInfo = item.feedInfo;
            requestId = feedInfo.requestId;
            newsEntryId = feedInfo.articleId;
            recommendType = feedInfo.recommendType;
            category = feedInfo.category;
            newsType = item.sessionId;
            hotTopicId = feedInfo.hotTopicId;
            moreId = feedInfo.moreId;
            relatedNewsEntryId = feedInfo.relatedOriginalNewsEntryId;
            infraFeedback = feedInfo.infraFeedback;
            AppConfig appConfig = feedInfo.origin;
            origin = appConfig != null ? appConfig.value : null;
        }

        /**
         * Optional keys go through optString, which returns an empty string rather than null when
         * a key is absent. A restored event therefore writes those keys back as empty strings,
         * because toJson checks only for null.
         */
        public ArticleEvent(EventType type, JSONObject src) throws JSONException {
            super(type, src);
            requestId = src.getString("request_id");
            newsEntryId = src.getString("news_entry_id");
            recommendType = src.optString("recommend_type");
            category = src.optString("category");
            newsType = src.getString("news_type");
            hotTopicId = src.optString("hot_topic_id");
            moreId = src.optString("more_id");
            relatedNewsEntryId = src.optString("related_original_news_entry_id");
            infraFeedback = src.optString("infra_feedback");
            origin = src.optString("origin");
        }

        /**
         * Required keys are always written. Optional ones are written only when non-null, which
         * after a JSON restore means always, since optString never yields null.
         */
        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("request_id", requestId);
            dst.put("news_entry_id", newsEntryId);
            if (recommendType != null) {
                dst.put("recommend_type", recommendType);
            }
            if (category != null) {
                dst.put("category", category);
            }
            dst.put("news_type", newsType);
            if (hotTopicId != null) {
                dst.put("hot_topic_id", hotTopicId);
            }
            if (moreId != null) {
                dst.put("more_id", moreId);
            }
            if (relatedNewsEntryId != null) {
                dst.put("related_original_news_entry_id", relatedNewsEntryId);
            }
            if (infraFeedback != null) {
                dst.put("infra_feedback", infraFeedback);
            }
            if (origin != null) {
                dst.put("origin", origin);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * An impression starts its clock when it is built. updateImpressionDuration later fills in how
     * long the article stayed visible.
     */
    public static class ImpressionEvent extends ArticleEvent {

        public final long startUptime;
        /**
         * A value of -1 means not measured yet. toJson leaves the key out for any negative value,
         * and updateImpressionDuration fills the field only while it is still negative.
         */
        public double duration = -1;

        public ImpressionEvent(NamedEntry impression) {
            super(EventType.IMPRESSION, impression);
            // SystemClock.uptimeMillis counts from boot and stops during deep sleep. The duration
            // computed from it is therefore visible time on the same boot, not wall-clock time.
            startUptime = SystemClock.uptimeMillis();
        }

        public ImpressionEvent(NewsFeedItem newsFeedItem) {
            super(EventType.IMPRESSION, newsFeedItem);
            startUptime = SystemClock.uptimeMillis();
        }

        public ImpressionEvent(JSONObject src) throws JSONException {
            super(EventType.IMPRESSION, src);
            // A restored event without "start_uptime" gets -1 here, and updateImpressionDuration
            // then never fills its duration.
            startUptime = src.optLong("start_uptime", -1);
            duration = src.optDouble("duration", -1);
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("start_uptime", startUptime);
            if (duration >= 0) {
                dst.put("duration", duration);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Player events add the playback position in whole seconds, and an optional publisher id when
     * built from a media item with card info.
     */
    public static class PlayerEvent extends ArticleEvent {

        public int playerTime; // in seconds
        public final String publisherId;

        public PlayerEvent(EventType type, NamedEntry impression, long playerTime) {
            super(type, impression);
            // The position arrives in milliseconds and is truncated to seconds: 2,999 ms becomes
            // 2, and 61,500 ms becomes 61.
            this.playerTime = (int) TimeUnit.MILLISECONDS.toSeconds(playerTime);
            this.publisherId = null;
        }

        public PlayerEvent(EventType type, MediaItem mediaItem, int playerTime) {
            super(type, mediaItem);
            // Same truncation for the int overload. The media item's card id becomes the publisher
            // id, or null when there is no card.
            this.playerTime = (int) TimeUnit.MILLISECONDS.toSeconds(playerTime);
            CardInfo publisherInfo = mediaItem.cardInfo;
            this.publisherId = publisherInfo == null ? null : publisherInfo.id;
        }

        public PlayerEvent(EventType type, JSONObject src) throws JSONException {
            super(type, src);
            // The stored value is already in seconds, so it is read without conversion. It is
            // required, and a missing key throws.
            playerTime = src.getInt("player_time");
            // The null fallback keeps an absent publisher id null, so toJson keeps leaving the key
            // out after a restore.
            publisherId = src.optString("publisher_id", null);
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("player_time", playerTime);
            if (publisherId != null) {
                dst.put("publisher_id", publisherId);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    public static class ClickEvent extends ArticleEvent {

        public ClickEvent(NamedEntry item) {
            super(EventType.CLICK, item);
        }

        public ClickEvent(NewsFeedItem item) {
            super(EventType.CLICK, item);
        }

        public ClickEvent(JSONObject src) throws JSONException {
            super(EventType.CLICK, src);
        }
    }

    public static class ArticleSeeAllClickEvent extends ArticleEvent {

        public ArticleSeeAllClickEvent(NewsFeedItem item) {
            super(EventType.ARTICLE_PAGE_SEE_ALL_CLICK, item);
        }

        public ArticleSeeAllClickEvent(JSONObject src) throws JSONException {
            super(EventType.ARTICLE_PAGE_SEE_ALL_CLICK, src);
        }
    }

    public static class ShareEvent extends ArticleEvent {

        public ShareEvent(NewsFeedItem item) {
            super(EventType.SHARE, item);
        }

        public ShareEvent(JSONObject src) throws JSONException {
            super(EventType.SHARE, src);
        }
    }

    /**
     * startTs and duration are stored exactly as passed, with no unit conversion, unlike the
     * player events. percent is kept as a float and read back through getDouble.
     */
    public static class StayEvent extends ArticleEvent {

        public final long startTs;
        public final long duration;
        public final float percent;

        public StayEvent(NewsFeedItem newsFeedItem, long startTs, long duration, float percent) {
            super(EventType.STAY, newsFeedItem);
            this.startTs = startTs;
            this.duration = duration;
            this.percent = percent;
        }

        public StayEvent(JSONObject src) throws JSONException {
            super(EventType.STAY, src);
            startTs = src.getLong("start_ts");
            duration = src.getLong("duration");
            percent = (float) src.getDouble("percent");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("start_ts", startTs);
            dst.put("duration", duration);
            dst.put("percent", percent);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * This class declares its own origin field, which hides ArticleEvent.origin.
     * ArticleEvent.toJson writes the feed-info origin first, and this toJson then replaces the
     * "origin" key whenever the like's own origin is non-empty.
     */
    public static class LikeEvent extends ArticleEvent {

        public final String value;
        public final String origin;

        public LikeEvent(NewsFeedItem newsFeedItem, String value, String origin) {
            super(EventType.LIKE, newsFeedItem);
            this.value = value;
            this.origin = origin;
        }

        public LikeEvent(JSONObject src) throws JSONException {
            super(EventType.LIKE, src);
            // Absent keys come back as empty strings, which toJson skips because it checks
            // TextUtils.isEmpty rather than null.
            value = src.optString("value");
            origin = src.optString("origin");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            if (!TextUtils.isEmpty(value)) {
                dst.put("value", value);
            }
            if (!TextUtils.isEmpty(origin)) {
                dst.put("origin", origin);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    public static class DislikeEvent extends ArticleEvent {

        public DislikeEvent(NewsFeedItem newsFeedItem) {
            super(EventType.DISLIKE, newsFeedItem);
        }

        public DislikeEvent(JSONObject src) throws JSONException {
            super(EventType.DISLIKE, src);
        }
    }

    /**
     * Shared by both feedback kinds. Like LikeEvent, the own origin field hides the inherited one,
     * and a non-empty value overwrites the "origin" key the superclass wrote.
     */
    public static class FeedbackEvent extends ArticleEvent {
        public List<ContentItem> feedbackReasons;
        public final String origin;

        public FeedbackEvent(EventType type, NewsFeedItem newsFeedItem, List<ContentItem> feedbackReason, String origin) {
            super(type, newsFeedItem);
            this.feedbackReasons = feedbackReason;
            this.origin = origin;
        }

        public FeedbackEvent(EventType type, JSONObject src) throws JSONException {
            super(type, src);
            // A missing "feedback_reason" leaves feedbackReasons null, so toJson leaves the key
            // out again. An empty array gives an empty list, which is written back as an empty
            // array.
            final JSONArray feedbackReason = src.optJSONArray("feedback_reason");
            if (feedbackReason != null) {
                feedbackReasons = new ArrayList<>();
                for (int i = 0; i < feedbackReason.length(); i++) {
                    JSONObject jsonObject = feedbackReason.optJSONObject(i);
                    if (jsonObject != null) {
                        feedbackReasons.add(ContentItem.fromJson(jsonObject));
                    } else {
                        // a plain string entry only carries the reason id
                        String string = feedbackReason.optString(i);
                        if (!TextUtils.isEmpty(string)) {
                            feedbackReasons.add(new ContentItem(string, null, null));
                        }
                    }
                }
            }
            this.origin = src.optString("origin");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            // Each reason becomes an object with "id" always present, while "value" and "content"
            // are written only when non-empty. A reason restored from a plain string therefore
            // comes back as {"id": ...}.
            if (feedbackReasons != null) {
                JSONArray array = new JSONArray();
                for (ContentItem feedBack : feedbackReasons) {
                    JSONObject object = new JSONObject();
                    object.put("id", feedBack.id);
                    if (!TextUtils.isEmpty(feedBack.value)) {
                        object.put("value", feedBack.value);
                    }
                    if (!TextUtils.isEmpty(feedBack.content)) {
                        object.put("content", feedBack.content);
                    }
                    array.put(object);
                }
                dst.put("feedback_reason", array);
            }
            if (!TextUtils.isEmpty(origin)) {
                dst.put("origin", origin);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    public static class FeedbackInappropriateEvent extends FeedbackEvent {

        public FeedbackInappropriateEvent(NewsFeedItem newsFeedItem, List<ContentItem> feedbackReasons, String origin) {
            super(EventType.FEEDBACK_INAPPROPRIATE, newsFeedItem, feedbackReasons, origin);
        }

        public FeedbackInappropriateEvent(JSONObject src) throws JSONException {
            super(EventType.FEEDBACK_INAPPROPRIATE, src);
        }
    }

    public static class FeedbackNotInterestedEvent extends FeedbackEvent {

        public FeedbackNotInterestedEvent(NewsFeedItem newsFeedItem, List<ContentItem> feedbackReasons, String origin) {
            super(EventType.FEEDBACK_NOT_INTERESTED, newsFeedItem, feedbackReasons, origin);
        }

        public FeedbackNotInterestedEvent(JSONObject src) throws JSONException {
            super(EventType.FEEDBACK_NOT_INTERESTED, src);
        }
    }

    /**
     * Publisher events take their request, origin, entry and feedback fields from the card's
     * extras. Unlike ArticleEvent, the origin here is required when restoring.
     */
    public static class PublisherEvent extends NewsFeedEvent {

        public final String requestId;
        public final String publisherId;
        public final String origin;
        public final String newsEntryId;
        public final String infraFeedback;

        public PublisherEvent(EventType type, CardInfo card) {
            super(type);
            PublisherExtras hubInfo = card.extras;
            requestId = hubInfo.requestId;
            publisherId = card.id;
            // The origin comes from the hub info without a null check, so a card whose info has no
            // page type throws here.
            origin = hubInfo.pageType.value;
            newsEntryId = hubInfo.newsEntryId;
            infraFeedback = hubInfo.infraFeedback;
        }

        public PublisherEvent(EventType type, JSONObject src) throws JSONException {
            super(type, src);
            requestId = src.optString("request_id");
            // "publisher_id" and "origin" are required and throw if absent. The other fields use
            // optString and become empty strings, which toJson then writes because it checks only
            // for null.
            publisherId = src.getString("publisher_id");
            origin = src.getString("origin");
            newsEntryId = src.optString("news_entry_id");
            infraFeedback = src.optString("infra_feedback");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            if (requestId != null) {
                dst.put("request_id", requestId);
            }
            dst.put("publisher_id", publisherId);
            dst.put("origin", origin);
            if (newsEntryId != null) {
                dst.put("news_entry_id", newsEntryId);
            }
            if (infraFeedback != null) {
                dst.put("infra_feedback", infraFeedback);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    public static class PublisherImpressionEvent extends PublisherEvent {

        public final String following;

        public PublisherImpressionEvent(CardInfo card) {
            super(EventType.PUBLISHER_IMPRESSION, card);
            // The impression records the follow state at the moment it was built, as one of two
            // fixed strings.
            this.following = card.extras.following ? "following" : "unfollow";
        }

        public PublisherImpressionEvent(JSONObject src) throws JSONException {
            super(EventType.PUBLISHER_IMPRESSION, src);
            // An absent key gives an empty string, which toJson writes back because the check is
            // for null only.
            this.following = src.optString("following");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            if (following != null) {
                dst.put("following", following);
            }
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    public static class PublisherClickEvent extends PublisherEvent {

        public PublisherClickEvent(CardInfo card) {
            super(EventType.PUBLISHER_CLICK, card);
        }

        public PublisherClickEvent(JSONObject src) throws JSONException {
            super(EventType.PUBLISHER_CLICK, src);
        }
    }

    public static class PublisherFollowEvent extends PublisherEvent {

        public PublisherFollowEvent(CardInfo card) {
            super(EventType.PUBLISHER_FOLLOW, card);
        }

        public PublisherFollowEvent(JSONObject src) throws JSONException {
            super(EventType.PUBLISHER_FOLLOW, src);
        }
    }

    public static class PublisherUnfollowEvent extends PublisherEvent {

        public PublisherUnfollowEvent(CardInfo card) {
            super(EventType.PUBLISHER_UNFOLLOW, card);
        }

        public PublisherUnfollowEvent(JSONObject src) throws JSONException {
            super(EventType.PUBLISHER_UNFOLLOW, src);
        }
    }

    /**
     * Drag, pause and fullscreen differ from PlayerEvent only in their fixed event type.
     * Fullscreen has no NamedEntry overload.
     */
    public static class DragEvent extends PlayerEvent {

        public DragEvent(NamedEntry impression, long playerTime) {
            super(EventType.DRAG, impression, playerTime);
        }

        public DragEvent(MediaItem mediaItem, int playerTime) {
            super(EventType.DRAG, mediaItem, playerTime);
        }

        public DragEvent(JSONObject src) throws JSONException {
            super(EventType.DRAG, src);
        }
    }

    public static class PauseEvent extends PlayerEvent {

        public PauseEvent(NamedEntry impression, long playerTime) {
            super(EventType.PAUSE, impression, playerTime);
        }

        public PauseEvent(MediaItem mediaItem, int playerTime) {
            super(EventType.PAUSE, mediaItem, playerTime);
        }

        public PauseEvent(JSONObject src) throws JSONException {
            super(EventType.PAUSE, src);
        }
    }

    public static class FullscreenEvent extends PlayerEvent {

        public FullscreenEvent(MediaItem mediaItem, int playerTime) {
            super(EventType.FULLSCREEN, mediaItem, playerTime);
        }

        public FullscreenEvent(JSONObject src) throws JSONException {
            super(EventType.FULLSCREEN, src);
        }
    }

    /**
     * Base of refresh and load-more. Both fields are written unconditionally and required on
     * restore.
     */
    public static class RequestEvent extends NewsFeedEvent {

        public final String requestId;
        public final String accessType;

        public RequestEvent(EventType type, String requestId, String accessType) {
            super(type);
            this.requestId = requestId;
            this.accessType = accessType;
        }

        public RequestEvent(EventType type, JSONObject src) throws JSONException {
            super(type, src);
            requestId = src.getString("request_id");
            accessType = src.getString("access_type");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("request_id", requestId);
            dst.put("access_type", accessType);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    public static class RefreshEvent extends RequestEvent {

        public RefreshEvent(String requestId, String accessType) {
            super(EventType.REFRESH, requestId, accessType);
        }

        public RefreshEvent(JSONObject src) throws JSONException {
            super(EventType.REFRESH, src);
        }
    }

    public static class LoadMoreEvent extends RequestEvent {

        public LoadMoreEvent(String requestId, String accessType) {
            super(EventType.LOAD_MORE, requestId, accessType);
        }

        public LoadMoreEvent(JSONObject src) throws JSONException {
            super(EventType.LOAD_MORE, src);
        }
    }

    /**
     * App-level stay with no article: the start and duration are stored exactly as given, without
     * unit conversion.
     */
    public static class AppStayEvent extends NewsFeedEvent {

        public final long startTs;
        public final long duration;

        public AppStayEvent(long startTs, long duration) {
            super(EventType.APP_STAY);
            this.startTs = startTs;
            this.duration = duration;
        }

        public AppStayEvent(JSONObject src) throws JSONException {
            super(EventType.APP_STAY, src);
            startTs = src.getLong("start_ts");
            duration = src.getLong("duration");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("start_ts", startTs);
            dst.put("duration", duration);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * A stop record for playback. Playback position and duration arrive in milliseconds and are
     * stored as whole seconds, truncated. The play style is set only by the Post overload.
     */
    public static class PlayingStopEvent extends PlayerEvent {

        public final String playMode;
        public final String playStyle;
        public final String failInfo;
        public int duration;

        public PlayingStopEvent(MediaItem mediaItem, int playerTime, int duration, String playMode, String failInfo) {
            super(EventType.PLAYING_STOP, mediaItem, playerTime);
            this.playMode = playMode;
            this.playStyle = null;
            this.failInfo = failInfo;
            // For example, a duration of 90,400 ms becomes 90.
            this.duration = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
        }

        public PlayingStopEvent(Post post, long playerTime, long duration, String playMode, String playStyle, String failInfo) {
            super(EventType.PLAYING_STOP, post, playerTime);
            this.playMode = playMode;
            this.playStyle = playStyle;
            this.failInfo = failInfo;
            this.duration = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
        }

        public PlayingStopEvent(JSONObject src) throws JSONException {
            super(EventType.PLAYING_STOP, src);
            playMode = src.getString("play_mode");
            playStyle = src.optString("play_style", null);
            failInfo = src.optString("fail_info", null);
            // A restored event without "duration" gets 0, while "play_mode" is required and throws
            // when absent.
            duration = src.optInt("duration");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("play_mode", playMode);
            if (playStyle != null) {
                dst.put("play_style", playStyle);
            }
            if (failInfo != null) {
                dst.put("fail_info", failInfo);
            }
            dst.put("duration", duration);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * A user action on a post. actionTime, playerTime and duration are all converted from
     * milliseconds to truncated seconds. actionTime and duration are volatile, which lets a write
     * from one thread be seen by a later read on another.
     */
    public static class PostActionEvent extends PlayerEvent {

        public final String action;
        volatile public int actionTime; // in seconds
        public final String actionSource;
        public final String playMode;
        public final String playStyle;
        public volatile int duration;

        public PostActionEvent(Post post, String action, long actionTime, String actionSource, long playerTime, long duration, String playMode, String playStyle) {
            super(EventType.POST_ACTION, post, playerTime);
            this.action = action;
            this.actionTime = (int) TimeUnit.MILLISECONDS.toSeconds(actionTime);
            this.actionSource = actionSource;
            this.playMode = playMode;
            this.playStyle = playStyle;
            this.duration = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
        }

        public PostActionEvent(JSONObject src) throws JSONException {
            super(EventType.POST_ACTION, src);
            action = src.optString("action");
            // Required: a stored action event without "action_time" or "play_mode" throws, and
            // with it the rest of the restore stops.
            actionTime = src.getInt("action_time");
            actionSource = src.optString("action_source", null);
            playMode = src.getString("play_mode");
            playStyle = src.optString("play_style", null);

            duration = src.optInt("duration");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("action", action);
            dst.put("action_time", actionTime);
            if (!TextUtils.isEmpty(actionSource)) {
                dst.put("action_source", actionSource);
            }
            dst.put("play_mode", playMode);
            // play_style and duration are written unconditionally here, while action_source is
            // written only when non-empty.
            dst.put("play_style", playStyle);
            dst.put("duration", duration);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }


    /**
     * A post action that also carries a share type. parseEvents builds this class for the actions
     * "share", "share_failed" and "share_success".
     */
    public static class PostShareEvent extends PostActionEvent {

        public final String shareType;

        public PostShareEvent(Post post, String action, String shareType, long actionTime, String actionSource, long playerTime, long duration, String playMode, String playStyle) {
            super(post, action, actionTime, actionSource, playerTime, duration, playMode, playStyle);
            this.shareType = shareType;
        }

        public PostShareEvent(JSONObject src) throws JSONException {
            super(src);
            shareType = src.optString("share_type");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            if (!TextUtils.isEmpty(shareType)) {
                dst.put("share_type", shareType);
            }
        }
    }

    /**
     * A post action whose action is always "report", plus the chosen reasons. parseEvents builds
     * this class back from POST_ACTION entries whose action is "report".
     */
    public static class FeedbackReportEvent extends PostActionEvent {

        /**
         * A zero-length array used only as the type argument for List.toArray, so the returned
         * array is a ContentItem[].
         */
        public static final ContentItem[] EMPTY_REASONS = new ContentItem[0];
        public final ContentItem[] reasons;

        public FeedbackReportEvent(Post post, List<ContentItem> reasons, long actionTime, String actionSource, long playerTime, long duration, String playMode, String playStyle) {
            super(post, "report", actionTime, actionSource, playerTime, duration, playMode, playStyle);
            // A null list stays null, so toJson leaves "feedback_reason" out. An empty list
            // becomes an empty array and is written as [].
            this.reasons = reasons != null ? reasons.toArray(EMPTY_REASONS) : null;
        }

        public FeedbackReportEvent(JSONObject src) throws JSONException {
            super(src);
            JSONArray jsonArray = src.optJSONArray("feedback_reason");
            if (jsonArray != null) {
                List<ContentItem> contentItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every stored reason must be an object: a plain-string entry makes
                    // getJSONObject throw. FeedbackEvent, by contrast, accepts plain strings.
                    contentItems.add(ContentItem.fromJson(jsonArray.getJSONObject(i)));
                }
                reasons = contentItems.toArray(EMPTY_REASONS);
            } else {
                reasons = null;
            }
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            if (reasons != null) {
                JSONArray jsonArray = new JSONArray();
                for (ContentItem item : reasons) {
                    jsonArray.put(ContentItem.toJson(item));
                }
                dst.put("feedback_reason", jsonArray);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Events about a social artifact. toJson writes each field only when it is neither null nor
     * empty, so null fields and empty strings both drop their key.
     */
    public static class ArtifactEvent extends NewsFeedEvent {
        public final String artifactId;
        public final String requestId;
        public final String infraFeedback;
        public final String action;
        public final String origin;
        public final String query;

        public ArtifactEvent(EventType eventType, String artifactId, String requestId, String infraFeedback, String action, String origin, String query) {
            super(eventType);
            this.artifactId = artifactId;
            this.requestId = requestId;
            this.infraFeedback = infraFeedback;
            this.action = null;
            this.origin = null;
            this.query = query;
        }

        public ArtifactEvent(EventType eventType, JSONObject src) throws JSONException {
            super(eventType, src);
            // The null fallbacks keep absent keys null, so a restored event writes back the same
            // set of keys it was read with.
            artifactId = src.optString("artifact_id", null);
            requestId = src.optString("request_id", null);
            infraFeedback = src.optString("infra_feedback", null);
            action = src.optString("action", null);
            origin = src.optString("origin", null);
            query = src.optString("query", null);
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            if (!TextUtils.isEmpty(artifactId)) {
                dst.put("artifact_id", artifactId);
            }
            if (!TextUtils.isEmpty(requestId)) {
                dst.put("request_id", requestId);
            }
            if (!TextUtils.isEmpty(infraFeedback)) {
                dst.put("infra_feedback", infraFeedback);
            }
            if (!TextUtils.isEmpty(action)) {
                dst.put("action", action);
            }
            if (!TextUtils.isEmpty(origin)) {
                dst.put("origin", origin);
            }
            if (!TextUtils.isEmpty(query)) {
                dst.put("query", query);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * The origin is always the fixed string "big". There is no JSON constructor, and parseEvents
     * has no case for this type, so such events are not rebuilt when the stored queues are read
     * back.
     */
    public static class TopNewsGroupClickEvent extends NewsFeedEvent {

        public final String origin;
        public final String newsEntryId;

        public TopNewsGroupClickEvent(String newsEntryId) {
            super(EventType.TOP_NEWS_GROUP_CLICK);
            origin = "big";
            this.newsEntryId = newsEntryId;
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("origin", origin);
            if (newsEntryId != null) {
                dst.put("news_entry_id", newsEntryId);
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * A click on a social artifact: the action, origin and query are passed as null.
     */
    public static class SocialClickEvent extends ArtifactEvent {

        public SocialClickEvent(String artifactId, String requestId, String infraFeedback) {
            super(EventType.SOCIAL_CLICKED, artifactId, requestId, infraFeedback, null, null, null);
        }

        public SocialClickEvent(JSONObject src) throws JSONException {
            super(EventType.SOCIAL_CLICKED, src);
        }
    }

    /**
     * Fixed-type article event for tapping through to the full page. It is serialized exactly like
     * ArticleEvent.
     */
    public static class BrowserTapToFullEvent2 extends ArticleEvent {

        public BrowserTapToFullEvent2(NewsFeedItem item) {
            super(EventType.BROWSER_TAP_TO_FULL, item);
        }

        public BrowserTapToFullEvent2(JSONObject src) throws JSONException {
            super(EventType.BROWSER_TAP_TO_FULL, src);
        }
    }

    /**
     * Adds whether reader mode was switched on, as a boolean the restore requires.
     */
    public static class ReaderModeToggleEvent extends ArticleEvent {

        public final boolean onReaderMode;

        public ReaderModeToggleEvent(NewsFeedItem item, boolean onReaderMode) {
            super(EventType.OMNIBAR_TOGGLE_READER_MODE, item);
            this.onReaderMode = onReaderMode;
        }

        public ReaderModeToggleEvent(JSONObject src) throws JSONException {
            super(EventType.OMNIBAR_TOGGLE_READER_MODE, src);
            onReaderMode = src.getBoolean("on_reader_mode");
        }

        @Override
        public void toJson(JSONObject dst) throws JSONException {
            super.toJson(dst);
            dst.put("on_reader_mode", onReaderMode);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString();
        }
    }

    /**
     * A table from 13 device and app field names to short keys, filled once when the class loads.
     * The initial capacity matches the entry count.
     */
    public static final HashMap<String, String> FIELD_KEY_MAP = new HashMap<>(13);

    static {
        FIELD_KEY_MAP.put("app_language", "nfd1");
        FIELD_KEY_MAP.put("app_version", "nfd2");
        FIELD_KEY_MAP.put("country", "nfd3");
        FIELD_KEY_MAP.put("manufacturer", "nfd4");
        FIELD_KEY_MAP.put("news_device_id", "nfd5");
        FIELD_KEY_MAP.put("opera_id", "nfd6");
        FIELD_KEY_MAP.put("os", "nfd7");
        FIELD_KEY_MAP.put("phone_model", "nfd8");
        FIELD_KEY_MAP.put("product", "nfd9");
        FIELD_KEY_MAP.put("screen_height", "nfd10");
        FIELD_KEY_MAP.put("screen_width", "nfd11");
        FIELD_KEY_MAP.put("system_language", "nfd12");
        FIELD_KEY_MAP.put("timezone", "nfd13");
    }


    /**
     * Timings handed to the two upload schedulers: events every minute and info every hour. Both
     * use a five-minute retry and a thirty-second upload timeout.
     */
    public static final long EVENT_FLUSH_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    public static final long INFO_FLUSH_INTERVAL = TimeUnit.HOURS.toMillis(1);
    public static final long RETRY_INTERVAL = TimeUnit.MINUTES.toMillis(5);
    public static final long UPLOAD_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    /**
     * Maximum sizes of the queues. articleQueue gets 1000, and the video, social and clip queues
     * get 500 each.
     */
    private static final int EVENTS_LIMIT_ANON = 1000;
    private static final int EVENTS_LIMIT_LOGGED = 500;

    /**
     * addEvent asks for an immediate upload once this many events are pending across all queues: 5
     * while clickedCount is below CLICKED_MAX, and 25 from then on.
     */
    private static final int EVENTS_FLUSH_LIMIT_ANON = 5;
    private static final int EVENTS_FLUSH_LIMIT_LOGGED = 25;
    /**
     * Fewer clicks than this mark uploads as realtime and keep the lower flush limit. Exactly 15
     * clicks switches both.
     */
    private static final int CLICKED_MAX = 15;

    /**
     * Preference key under which clickedCount survives restarts. It is written on each new click
     * and by resetCounters.
     */
    private static final String CLICKED_KEY = "FEEDBACK_TRACKER_ARTICLES_CLICKED";
    /**
     * Stays false until ConfigFetchTask has restored the stored state. Until then, event uploads,
     * scheduleFlush and the item listeners do nothing.
     */
    public boolean enabled;
    public boolean ready = true;
    /**
     * Set when session info is sent, and from then on it blocks further session-info sends while
     * it is true.
     */
    public boolean flushing;
    public ConfigItem session;
    /**
     * Serialized form of the current session. It is written under lock in the session callback.
     */
    public JSONObject sessionInfo;
    public final UploadScheduler eventsStore;
    public final UploadScheduler infoStore;
    /**
     * Four capped queues, one each for article, video, clip and social events. getPendingCount
     * sums their sizes, and a single upload drains all four together.
     */
    public final LimitedQueue<NewsFeedEvent> articleQueue;
    public final LimitedQueue<NewsFeedEvent> videoQueue;
    public final LimitedQueue<NewsFeedEvent> clipQueue;
    public final LimitedQueue<NewsFeedEvent> socialQueue;
    /**
     * Per-article sets keyed by article id, so each action is reported at most once per article.
     * removeArticle clears an article from them when it leaves the feed, and the persisted subset
     * is restored by ConfigFetchTask.
     */
    public final Set<String> clickedArticles = new HashSet<>();
    public final Set<String> sharedArticles = new HashSet<>();
    public final Set<String> stayedArticles = new HashSet<>();
    public final Set<String> likedArticles = new HashSet<>();
    public final Set<String> impressedArticles = new HashSet<>();
    public final Set<String> pendingArticles = new HashSet<>();
    public final Set<String> pendingDisplays = new HashSet<>();
    /**
     * reportedImpressions and ackedImpressions together decide in removeArticle whether an
     * article's request data must be kept. Data is kept while an impression has been reported but
     * not yet acknowledged.
     */
    public final Set<String> reportedImpressions = new HashSet<>();
    public final Set<String> ackedImpressions = new HashSet<>();
    public final Set<String> dislikedArticles = new HashSet<>();
    public final Set<String> feedbackArticles = new HashSet<>();
    public final Set<String> browserFullArticles = new HashSet<>();
    public final Set<String> omnibarReaderArticles = new HashSet<>();
    public final Set<String> seeAllArticles = new HashSet<>();
    /** Articles open now; each gets a close event before the set is cleared. */
    public final Set<String> openArticles = new HashSet<>();
    public final FeedImpressionRecords impressionTracker = new FeedImpressionRecords();
    public final Set<String> reportedVideos = new HashSet<>();
    public final Set<String> reportedPlaylists = new HashSet<>();
    public final Set<String> reportedArticles = new HashSet<>();
    public final Set<String> reportedReactions = new HashSet<>();
    public final Set<String> reportedPublishers = new HashSet<>();
    /** Entries the user asked not to see again; requests leave them out. */
    public final Set<String> excludedIds = new HashSet<>();
    public final SharedPreferences prefs;
    public final RequestDataStore requestDataStore = new RequestDataStore();
    /**
     * Stores whose items arrive before the restore has finished. ConfigFetchTask replays their
     * items through onItemsUpdated once enabled is set.
     */
    public final HashSet<StreamItemStore> pendingCallbacks = new HashSet<>();
    public final ResultListener6<ConfigItem> sessionCallback;
    public final ConfigHttpFactory logSink;
    public final TaggedLog logger = new TaggedLog("NewsFeedLogger");
    /**
     * Guards sessionInfo and the session serialization.
     */
    public final Object lock = new Object();
    public Map<String, String> experiments = Collections.emptyMap();
    public int clickedCount;
    /**
     * Events taken out of the queues for the upload in flight. While eventsSnapshot or
     * videoSnapshot is non-null, the handler starts no new event upload.
     */
    public List<NewsFeedEvent> eventsSnapshot;
    public List<NewsFeedEvent> videoSnapshot;
    public List<NewsFeedEvent> clipSnapshot;
    public List<NewsFeedEvent> socialSnapshot;
    /**
     * Number of state changes since the last write to disk. It is zero when no write is scheduled,
     * and FeedbackUploadTask resets it.
     */
    public int pendingFlushCount;
    /** Set when the daily info report is due; the controller sends it on the next resume. */
    public boolean dailyReportPending;

    /**
     * If it holds a dispatcher, that dispatcher is fired each time session info is sent.
     */
    public final RunOnceDispatcher.NullResultTask statusHolder = new RunOnceDispatcher.NullResultTask();

    /**
     * Runs on the main looper, so the queues, snapshots and counters are all touched from the main
     * thread. Codes 1 and 2 equal the ids given to eventsStore and infoStore, and 3 is the delayed
     * write posted by scheduleFlush.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        private static final int MSG_EVENT = 1;
        private static final int MSG_SESSION = 2;
        private static final int MSG_INFO = 3;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EVENT:
                    if (enabled) {
                        // An upload needs a session and no upload already in flight.
                        if (session != null
                                && eventsSnapshot == null
                                && videoSnapshot == null) {
                            int count = getPendingCount();
                            // With nothing queued, the events scheduler is reset and no request is
                            // made.
                            if (count <= 0) {
                                eventsStore.reset();
                                return;
                            }
                            // All four queues are taken in one step, so a single request carries
                            // every pending event.
                            eventsSnapshot = articleQueue.drain();
                            videoSnapshot = videoQueue.drain();
                            clipSnapshot = clipQueue.drain();
                            socialSnapshot = socialQueue.drain();
                            // The realtime flag is computed from clickedCount at upload time: 14
                            // clicks give true, and 15 or more give false.
                            EventsUploadRequest upload = new EventsUploadRequest(logSink.new Uploader(), session,
                                    clickedCount < CLICKED_MAX,
                                    experiments, eventsSnapshot, videoSnapshot, clipSnapshot, socialSnapshot);
                            EventsUploadListener listener = new EventsUploadListener(NewsFeedEventLogger.this);
                            URL url = upload.session.hostConfig.newsFeedUrl;
                            Uri.Builder builder = new Uri.Builder();
                            // The session's feed URL keeps its scheme, authority and path, and
                            // "log_session_events" is appended to the path. For example, path
                            // "/api" becomes "/api/log_session_events". The query adds a fixed
                            // product parameter, the session index as "features", the realtime
                            // flag and the current time in seconds as "rts".
                            builder.scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath())
                                    .appendEncodedPath("log_session_events").appendQueryParameter("product", "mini")
                                    .appendQueryParameter("features", String.valueOf(upload.session.index))
                                    .appendQueryParameter("realtime", String.valueOf(upload.realtime))
                                    .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                            UploadRequest request = new UploadRequest(builder.build().toString(), upload.body);
                            upload.uploader.upload(request, new CallbackAdapter(listener));
                        }
                    }
                    break;
                case MSG_SESSION:
                    ConfigItem sess = session;
                    // The flag is set before sending, so a second session message arriving while
                    // it is true sends nothing.
                    if (sess != null && !flushing) {
                        flushing = true;
                        JSONObject info = SessionInfoSerializer.serialize(sess);
                        synchronized (lock) {
                        }
                        if (statusHolder.hasValue()) {
                            ((RunOnceDispatcher) statusHolder.get()).fire();
                        }
                        NewsFeedSelectionListener listener = new NewsFeedSelectionListener(NewsFeedEventLogger.this);
                        URL url = sess.hostConfig.newsFeedUrl;
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath())
                                .appendEncodedPath("log_session_info")
                                .appendQueryParameter("features", String.valueOf(sess.index))
                                .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                        // The body is the session serialized fresh for this request, not the
                        // cached sessionInfo.
                        UploadRequest request = new UploadRequest(builder.build().toString(), info.toString());
                        CallbackAdapter responseHandler = new CallbackAdapter(listener);
                        logSink.client.send(request, new HttpCallbacks.Adapter(responseHandler));
                    }
                    break;
                case MSG_INFO:
                    // A write is made only if some change was counted since the last one.
                    if (pendingFlushCount > 0) {
                        flushInfo();
                    }
                    break;
            }
        }
    };


    public NewsFeedEventLogger(final NewsFeedLoader2 loader2, ConfigHttpFactory logSink) {
        // Private preferences file for the news feed settings. It holds clickedCount across
        // restarts.
        prefs = AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);

        // The event scheduler runs on the shared handler with a one-minute interval, and the info
        // scheduler with a one-hour interval.
        eventsStore = new UploadScheduler(
                "EVENTS", 1,
                EVENT_FLUSH_INTERVAL, RETRY_INTERVAL, UPLOAD_TIMEOUT,
                handler, false);

        infoStore = new UploadScheduler(
                "INFO", 2,
                INFO_FLUSH_INTERVAL, RETRY_INTERVAL, UPLOAD_TIMEOUT,
                handler, true);

        // Receives sessions from the loader. Each delivery replaces the session and re-serializes
        // it.
        sessionCallback = new ResultListener6<ConfigItem>() {
            @Override
            public void onDone() {
                // When a delivery round finishes, the listener registers itself again, so later
                // session changes keep arriving.
                loader2.request(this);
            }

            @Override
            public void onItem(ConfigItem newSession) {
                session = newSession;
                synchronized (lock) {
                    if (session != null) {
                        sessionInfo = SessionInfoSerializer.serialize(session);
                    } else {
                        sessionInfo = null;
                    }
                }
                // Event uploads are scheduled only once the restore has set enabled, but session
                // info is scheduled regardless.
                if (enabled) {
                    eventsStore.schedule(false);
                }
                infoStore.schedule(false);
            }
        };
        loader2.request(sessionCallback);

        this.logSink = logSink;
        // The queues are created after the session request, so a session delivered synchronously
        // by request() would reach a scheduler before these fields exist.
        articleQueue = new LimitedQueue<>(EVENTS_LIMIT_ANON);
        videoQueue = new LimitedQueue<>(EVENTS_LIMIT_LOGGED);
        socialQueue = new LimitedQueue<>(EVENTS_LIMIT_LOGGED);
        clipQueue = new LimitedQueue<>(EVENTS_LIMIT_LOGGED);
        // A missing key starts the click count at 0.
        clickedCount = prefs.getInt(CLICKED_KEY, 0);

        // Restoring stored state runs on the background executor, and its result is applied back
        // in onPostExecute.
        TaskRunner3.executeOnExecutorSafely(AppContext.getTaskExecutors().background,
                new ConfigFetchTask(), new Void[0]);
        AppContext.getServicesHub();
    }

    /**
     * Items that changed in a store have their per-article reporting state dropped. For a
     * playlist, this means its cached request data by title and every track. Persistence is then
     * scheduled.
     */
    @Override
    public void onItemsChanged(List<AbstractRequest> changedItems) {
        if (!enabled) {
            return;
        }

        for (AbstractRequest item : changedItems) {
            if (item instanceof NewsFeedItem) {
                removeArticle((NewsFeedItem) item);
            } else if (item instanceof Playlist2) {
                Playlist2 playlist = (Playlist2) item;
                requestDataStore.playlists.remove(playlist.title);
                for (NewsFeedItem track : playlist.tracks) {
                    removeArticle(track);
                }
            }
        }
        scheduleFlush();
    }

    /**
     * Records request data for items whose impressions have not been acknowledged, so later events
     * can be tied to their request. Nothing is recorded before the restore has finished.
     */
    public void onItemsUpdated(List<AbstractRequest> updatedItems) {
        if (!enabled) {
            return;
        }

        for (AbstractRequest item : updatedItems) {
            if (item instanceof PostEntry) {
                PostEntry post = (PostEntry) item;
                if (!ackedImpressions.contains(post.postId)) {
                    RequestDataStore store = requestDataStore;
                    String postId = post.postId;
                    // An existing entry for the post is kept, and only a missing one is added.
                    if (!store.posts.containsKey(postId)) {
                        RequestDataStore.RequestData data = new RequestDataStore.RequestData(
                                post.sessionId, post.feedInfo.requestId, post.metadata, null, null);
                        store.posts.put(postId, data);
                    }
                }
            } else if (item instanceof NewsFeedItem) {
                final NewsFeedItem article = (NewsFeedItem) item;
                if (!ackedImpressions.contains(article.feedInfo.articleId)) {
                    requestDataStore.addArticle(article);
                }
            } else if (item instanceof Playlist2) {
                final Playlist2 playlist = (Playlist2) item;
                // The playlist's own data is always added, but only tracks without an acknowledged
                // impression are added.
                requestDataStore.addPlaylist(playlist);
                for (NewsFeedItem track : playlist.tracks) {
                    if (!ackedImpressions.contains(track.feedInfo.articleId)) {
                        requestDataStore.addArticle(track);
                    }
                }
            }
        }
    }

    /**
     * Looks up the stored request data for an item context in requestDataStore.
     */
    public String getArticleData(ItemContext itemContext) {
        return requestDataStore.getRequestData(itemContext);
    }

    /**
     * Counts and reports only the first click per article id while it stays in clickedArticles. A
     * repeat click has no effect.
     */
    public void onArticleClicked(NewsFeedItem item, String origin) {
        if (clickedArticles.add(item.feedInfo.articleId)) {
            clickedCount++;
            // apply() writes the new count asynchronously. The in-memory clickedCount is what the
            // thresholds use.
            prefs.edit().putInt(CLICKED_KEY, clickedCount).apply();
            EventBus.post(new NewsFeedArticleClickEvent(item.sessionId, origin));
            addEvent(articleQueue, new ClickEvent(item));
        }
    }

    /**
     * Post actions and shares go to the clip queue, with their millisecond arguments converted
     * inside the event.
     */
    public void onPostAction(Post post, String action, long actionTime, String actionSource, long playerTime, long duration, String playMode, String playStyle) {
        addEvent(clipQueue, new PostActionEvent(post, action, actionTime, actionSource, playerTime, duration, playMode, playStyle));
    }

    public void onPostShare(Post post, String action, String shareType, long actionTime, String actionSource, long playerTime, long duration, String playMode, String playStyle) {
        addEvent(clipQueue, new PostShareEvent(post, action, shareType, actionTime, actionSource, playerTime, duration, playMode, playStyle));
    }

    /**
     * Both feedback kinds share feedbackArticles, so an article gets at most one feedback event of
     * either kind. The origin is the web-page or native AppConfig value.
     */
    public void onFeedbackNotInterested(NewsFeedItem item, List<ContentItem> feedbackReasons, boolean webPage) {
        AppConfig config = webPage ? AppConfig.WEB_PAGE : AppConfig.NATIVE;
        if (feedbackArticles.add(item.feedInfo.articleId)) {
            // Media items go to the video queue and all other items to the article queue.
            if (item instanceof MediaItem) {
                addEvent(videoQueue, new FeedbackNotInterestedEvent(item, feedbackReasons, config.value));
            } else {
                addEvent(articleQueue, new FeedbackNotInterestedEvent(item, feedbackReasons, config.value));
            }
            // Feedback triggers an immediate upload request instead of waiting for the
            // pending-count limit.
            eventsStore.schedule(true);
        }
    }

    public void onFeedbackInappropriate(NewsFeedItem item, List<ContentItem> feedbackReasons, boolean webPage) {
        AppConfig config = webPage ? AppConfig.WEB_PAGE : AppConfig.NATIVE;
        if (feedbackArticles.add(item.feedInfo.articleId)) {
            if (item instanceof MediaItem) {
                addEvent(videoQueue, new FeedbackInappropriateEvent(item, feedbackReasons, config.value));
            } else {
                addEvent(articleQueue, new FeedbackInappropriateEvent(item, feedbackReasons, config.value));
            }
            eventsStore.schedule(true);
        }
    }

    /** A new user starts with no clicks: the count and its stored copy go back to 0. */
    public void resetCounters() {
        clickedCount = 0;
        prefs.edit().putInt(CLICKED_KEY, 0).apply();
    }

    /**
     * A null or empty map clears the experiments. When they are already empty, the method returns
     * without scheduling a write, so repeated empty updates cost nothing. Any other map replaces
     * the current one as given.
     */
    public void setExperiments(Map<String, String> newMap) {
        if (newMap == null || newMap.isEmpty()) {
            if (experiments.isEmpty()) {
                return;
            }
            experiments = Collections.emptyMap();
        } else {
            experiments = newMap;
        }
        scheduleFlush();
    }

    /**
     * Fills in the duration of the most recent impression of the given article
     * among the last 100 queued events.
     */
    public final void updateImpressionDuration(LimitedQueue<NewsFeedEvent> queue, NewsFeedItem item) {
        // Only the newest 100 events are scanned, newest first, and the loop stops at the first
        // impression of this article in that window, even if its duration is already set. Example:
        // with 250 queued events, indices 150 to 249 are checked.
        List<NewsFeedEvent> events = Collections.unmodifiableList(queue.items);
        List<NewsFeedEvent> recent = events.size() > 100
                ? events.subList(events.size() - 100, events.size()) : events;
        long now = SystemClock.uptimeMillis();
        for (int i = recent.size() - 1; i >= 0; i--) {
            NewsFeedEvent event = recent.get(i);
            if (!(event instanceof ImpressionEvent)) {
                continue;
            }
            ImpressionEvent impression = (ImpressionEvent) event;
            if (!TextUtils.equals(item.feedInfo.articleId, impression.newsEntryId)) {
                continue;
            }
            if (impression.duration < 0) {
                long startUptime = impression.startUptime;
                if (startUptime >= 0) {
                    // Duration is in seconds with a fractional part. For example, a start of
                    // 10,000 ms and now of 12,500 ms gives 2.5.
                    impression.duration = (double) (now - startUptime) / 1000.0;
                }
            }
            break;
        }
    }

    /**
     * Adding an event always schedules a disk write. It also requests an immediate upload once the
     * total across all queues reaches the flush limit.
     */
    public final void addEvent(LimitedQueue<NewsFeedEvent> queue, NewsFeedEvent event) {
        queue.add(event);
        scheduleFlush();
        // For example, with clickedCount 3 the limit is 5. If four events are pending, the fifth
        // one triggers schedule(true).
        int limit = clickedCount < CLICKED_MAX ? EVENTS_FLUSH_LIMIT_ANON : EVENTS_FLUSH_LIMIT_LOGGED;
        if (getPendingCount() >= limit) {
            eventsStore.schedule(true);
        }
    }

    public final int getPendingCount() {
        return videoQueue.size() + articleQueue.size() + clipQueue.size() + socialQueue.size();
    }

    /**
     * Only the first change in a burst posts the delayed write, and later calls just raise the
     * count. For example, three calls within five seconds post one message, and the count reaches
     * 3.
     */
    public final void scheduleFlush() {
        if (!enabled) {
            return;
        }
        if (pendingFlushCount == 0) {
            // Code 3 is the handler's info message, which calls flushInfo after five seconds.
            handler.sendEmptyMessageDelayed(3,
                    TimeUnit.SECONDS.toMillis(5));
        }
        pendingFlushCount = pendingFlushCount + 1;
    }

    /**
     * The task snapshots the count now, so changes made during the write can be detected when it
     * finishes.
     */
    public final void flushInfo() {
        TaskRunner3.executeOnExecutorSafely(AppContext.getTaskExecutors().background,
                new FeedbackUploadTask(pendingFlushCount), new Void[0]);
    }

    /**
     * Forgets that the article's actions were reported, so a later reappearance can report them
     * again. Its request data is dropped too, unless an impression is still waiting for
     * acknowledgement.
     */
    public final void removeArticle(NewsFeedItem item) {
        String id = item.feedInfo.articleId;
        pendingArticles.remove(id);
        impressedArticles.remove(id);
        likedArticles.remove(id);
        clickedArticles.remove(id);
        stayedArticles.remove(id);
        sharedArticles.remove(id);
        dislikedArticles.remove(id);
        feedbackArticles.remove(id);
        browserFullArticles.remove(id);
        // Reader-mode entries are keyed by id plus ":t" or ":f", so both forms are removed.
        omnibarReaderArticles.remove(id + ":t");
        omnibarReaderArticles.remove(id + ":f");
        seeAllArticles.remove(id);

        // While an impression has been reported but not acknowledged, the article is kept in
        // pendingDisplays and its request data and impression flags stay.
        if (reportedImpressions.contains(id) && !ackedImpressions.contains(id)) {
            pendingDisplays.add(id);
        } else {
            pendingDisplays.remove(id);
            removeArticleState(id, false);
        }
    }

    /** Ends an open article: its state goes as in removeArticleState. */
    public final void closeArticle(String url, boolean flush) {
        removeArticleState(url, flush);
    }

    /**
     * Drops the article's request data, passing the flush flag through, and its reported and
     * acknowledged impression flags.
     */
    public final void removeArticleState(String id, boolean flush) {
        requestDataStore.remove(id, flush);
        reportedImpressions.remove(id);
        ackedImpressions.remove(id);
    }

    /**
     * Reads the saved state in the background and merges it on the main thread. Each version adds
     * keys to those of lower versions. A JSONException stops the merge at the failing key, but
     * sections merged before it stay, and enabled is set either way.
     */
    public class ConfigFetchTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Reads the same file name that FeedbackUploadTask writes.
            return FileNameUtils.readJson("newsfeedback");
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // With no file, the version stays 0, nothing is restored and only enabling runs.
            int version = 0;

            try {
                if (json != null) {
                    version = json.getInt("version");
                }
                if (version >= 1) {
                    parseEvents(json.getJSONArray("events"), articleQueue);
                    parseStringSet(json.getJSONArray("report_click"), clickedArticles);
                    parseStringSet(json.getJSONArray("report_imp"), reportedImpressions);
                    parseStringSet(json.getJSONArray("ack_imp"), ackedImpressions);
                }
                if (version >= 2) {
                    parseStringSet(json.getJSONArray("report_stay"), stayedArticles);
                    parseStringSet(json.getJSONArray("report_share"), sharedArticles);
                }
                if (version >= 3) {
                    parseEvents(json.getJSONArray("video_events"), videoQueue);
                }
                // Stored experiments are used only when none have been set since startup, so a map
                // from setExperiments wins over the saved one.
                if (version >= 4 && experiments.isEmpty()) {
                    JSONObject expsJson = json.getJSONObject("experiments");
                    @SuppressWarnings("unchecked")
                    Iterator<String> keys = expsJson.keys();
                    Map<String, String> expsMap = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        expsMap.put(key, expsJson.getString(key));
                    }
                    experiments = expsMap;
                }
                if (version >= 5) {
                    parseStringSet(json.getJSONArray("report_dislike"), dislikedArticles);
                    parseStringSet(json.getJSONArray("report_feedback"), feedbackArticles);
                }
                if (version >= 6) {
                    parseArticles(json.getJSONObject("request_data"), requestDataStore);
                }

                if (version >= 7) {
                    parseStringSet(json.getJSONArray("browser_tap_to_full"), browserFullArticles);
                    parseStringSet(json.getJSONArray("omnibar_reader_mode"), omnibarReaderArticles);
                    parseStringSet(json.getJSONArray("article_page_see_all"), seeAllArticles);
                }

                if (version >= 8) {
                    parseEvents(json.getJSONArray("clip_events"), clipQueue);
                }

                if (version >= 9) {
                    parseEvents(json.getJSONArray("social_events"), socialQueue);
                }
            } catch (JSONException e) {
                // ignore
            }

            // Enabling happens even after a failed or partial restore, so logging always starts.
            enabled = true;
            for (StreamItemStore store : pendingCallbacks) {
                onItemsUpdated(store.getItems());
            }
            pendingCallbacks.clear();
            // An event upload is scheduled only if a session has already arrived. Otherwise the
            // session callback schedules it.
            if (session != null) {
                eventsStore.schedule(false);
            }
        }

        /**
         * Appends stored events to a queue. Unknown types are skipped, but any required key
         * missing from a known type throws and ends the restore.
         */
        public void parseEvents(
                JSONArray events, LimitedQueue<NewsFeedEvent> queue)
                throws JSONException {

            // Pre-sizes the backing list to at most the queue's maximum. For example, 10 queued
            // plus 995 stored in a 1000-cap queue reserves 1000.
            int newSize = Math.min(queue.size() + events.length(), queue.maxSize);
            queue.items.ensureCapacity(newSize);

            for (int i = 0; i < events.length(); i++) {
                JSONObject evt = events.getJSONObject(i);
                String eventType = evt.getString("event_type");

                EventType type = null;
                // Finds the type by its wire string with a linear scan over all constants.
                for (EventType t : EventType.values()) {
                    if (t.value.equals(eventType)) {
                        type = t;
                        break;
                    }
                }

                NewsFeedEvent event = null;
                if (type != null) {
                    // Types without a case here, such as FAVORITE, CHECK_ORIGIN and
                    // TOP_NEWS_GROUP_CLICK, leave event null and are dropped.
                    switch (type) {
                        case IMPRESSION:
                            event = new ImpressionEvent(evt);
                            break;
                        case CLICK:
                            event = new ClickEvent(evt);
                            break;
                        case STAY:
                            event = new StayEvent(evt);
                            break;
                        case SHARE:
                            event = new ShareEvent(evt);
                            break;
                        case LIKE:
                            event = new LikeEvent(evt);
                            break;
                        case DISLIKE:
                            event = new DislikeEvent(evt);
                            break;
                        case REFRESH:
                            event = new RefreshEvent(evt);
                            break;
                        case LOAD_MORE:
                            event = new LoadMoreEvent(evt);
                            break;
                        case PLAYING_STOP:
                            event = new PlayingStopEvent(evt);
                            break;
                        case PAUSE:
                            event = new PauseEvent(evt);
                            break;
                        case DRAG:
                            event = new DragEvent(evt);
                            break;
                        case FULLSCREEN:
                            event = new FullscreenEvent(evt);
                            break;
                        case APP_STAY:
                            event = new AppStayEvent(evt);
                            break;
                        case FEEDBACK_NOT_INTERESTED:
                            event = new FeedbackNotInterestedEvent(evt);
                            break;
                        case FEEDBACK_INAPPROPRIATE:
                            event = new FeedbackInappropriateEvent(evt);
                            break;
                        case PUBLISHER_FOLLOW:
                            event = new PublisherFollowEvent(evt);
                            break;
                        case PUBLISHER_UNFOLLOW:
                            event = new PublisherUnfollowEvent(evt);
                            break;
                        case PUBLISHER_IMPRESSION:
                            event = new PublisherImpressionEvent(evt);
                            break;
                        case PUBLISHER_CLICK:
                            event = new PublisherClickEvent(evt);
                            break;
                        case BROWSER_TAP_TO_FULL:
                            event = new BrowserTapToFullEvent2(evt);
                            break;
                        case OMNIBAR_TOGGLE_READER_MODE:
                            event = new ReaderModeToggleEvent(evt);
                            break;
                        case ARTICLE_PAGE_SEE_ALL_CLICK:
                            event = new ArticleSeeAllClickEvent(evt);
                            break;
                        case POST_ACTION:
                            final String action = evt.optString("action");
                            // The class is chosen by action: the three share actions give
                            // PostShareEvent, "report" gives FeedbackReportEvent, and anything
                            // else, including a missing action, gives a plain PostActionEvent.
                            if ("share".equals(action) || "share_failed".equals(action) || "share_success".equals(action)) {
                                event = new PostShareEvent(evt);
                            } else if ("report".equals(action)) {
                                event = new FeedbackReportEvent(evt);
                            } else {
                                event = new PostActionEvent(evt);
                            }
                            break;
                        case SOCIAL_CLICKED:
                            event = new SocialClickEvent(evt);
                            break;
                    }
                }

                if (event != null) {
                    queue.add(event);
                }
            }
        }

        /**
         * Adds every string, so entries already in the set are kept and duplicates collapse.
         */
        public void parseStringSet(JSONArray src, Set<String> dst)
                throws JSONException {
            for (int i = 0; i < src.length(); i++) {
                dst.add(src.getString(i));
            }
        }

        /**
         * Rebuilds request data from the saved "articles" object, whose entries each need "type"
         * and "request_id".
         */
        public void parseArticles(JSONObject src, RequestDataStore dst)
                throws JSONException {

            JSONObject articles = src.getJSONObject("articles");
            @SuppressWarnings("unchecked")
            Iterator<String> iterator = articles.keys();
            while (iterator.hasNext()) {
                String id = iterator.next();
                JSONObject value = articles.getJSONObject(id);
                String type = value.getString("type");
                String requestId = value.getString("request_id");
                // An entry already in memory wins over the saved one.
                if (!dst.articles.containsKey(id)) {
                    RequestDataStore.RequestData data = new RequestDataStore.RequestData(
                            type, requestId, null, null, null);
                    // Marking restored entries as stored makes articlesToJson write them back on
                    // the next save.
                    data.stored = true;
                    dst.articles.put(id, data);
                }
            }
        }
    }

    /**
     * Writes all persisted state to disk. The JSON is built in the constructor on the calling
     * thread, the main thread by way of the handler, so the background part only writes the
     * finished object.
     */
    public class FeedbackUploadTask extends AsyncTask<Void, Void, Void> {
        public final int pendingCountAtStart;
        public final JSONObject json;

        public FeedbackUploadTask(int pendingCount) {
            pendingCountAtStart = pendingCount;

            json = new JSONObject();
            try {
                // Always version 9, with every key the reader expects for versions 1 to 9. An
                // exception while building leaves the remaining keys out of the file.
                json.put("version", 9);
                json.put("events", eventsToJson(articleQueue));
                json.put("video_events", eventsToJson(videoQueue));
                json.put("clip_events", eventsToJson(clipQueue));
                json.put("social_events", eventsToJson(socialQueue));
                json.put("report_click", toJsonArray(clickedArticles));
                json.put("report_imp", toJsonArray(reportedImpressions));
                json.put("ack_imp", toJsonArray(ackedImpressions));
                json.put("report_stay", toJsonArray(stayedArticles));
                json.put("report_share", toJsonArray(sharedArticles));
                // A copy of the experiments map at build time.
                json.put("experiments", new JSONObject(experiments));
                json.put("report_dislike", toJsonArray(dislikedArticles));
                json.put("report_feedback", toJsonArray(feedbackArticles));
                json.put("request_data", articlesToJson(requestDataStore));
                json.put("browser_tap_to_full", toJsonArray(browserFullArticles));
                json.put("omnibar_reader_mode", toJsonArray(omnibarReaderArticles));
                json.put("article_page_see_all", toJsonArray(seeAllArticles));
            } catch (JSONException e) {
                // ignore
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileNameUtils.writeJson(json, "newsfeedback");
            return null;
        }

        @Override
        protected void onPostExecute(Void empty) {
            // If changes arrived during the write, another write is scheduled. For example, a task
            // started at count 3 that finishes at count 5 resets the count to 0 and calls
            // scheduleFlush again.
            boolean reschedule = pendingFlushCount > pendingCountAtStart;
            pendingFlushCount = 0;
            if (reschedule) {
                scheduleFlush();
            }
        }

        /**
         * Fills positions from the end downward, so the array holds the set's iteration order
         * reversed. For a set of 3, the first string lands at index 2. Order is lost again on
         * restore because the reader adds each string to a set.
         */
        public final JSONArray toJsonArray(Set<String> set) throws JSONException {
            JSONArray array = new JSONArray();
            int pos = set.size();
            for (String str : set) {
                array.put(--pos, str);
            }
            return array;
        }

        /**
         * Only entries marked stored are written, and at most 400 of them. The count is checked
         * after each put, so with 500 stored entries the first 400 in iteration order are saved.
         */
        @NonNull
        public final JSONObject articlesToJson(RequestDataStore items) throws JSONException {
            JSONObject result = new JSONObject();
            JSONObject dst = new JSONObject();
            int count = 0;
            for (Map.Entry<String, RequestDataStore.RequestData> entry : items.articles.entrySet()) {
                RequestDataStore.RequestData data = entry.getValue();
                if (!data.stored) {
                    continue;
                }
                JSONObject place = new JSONObject();
                place.put("type", data.type);
                place.put("request_id", data.requestId);
                dst.put(entry.getKey(), place);
                if (++count >= 400) {
                    break;
                }
            }
            result.put("articles", dst);
            return result;
        }

        /**
         * Each event writes its own fields into a fresh object, in queue iteration order.
         */
        @NonNull
        public final JSONArray eventsToJson(Iterable<NewsFeedEvent> events)
                throws JSONException {

            JSONArray array = new JSONArray();
            for (NewsFeedEvent event : events) {
                JSONObject e = new JSONObject();
                event.toJson(e);
                array.put(e);
            }
            return array;
        }
    }
}
