/*
 * Turns one JSON object from a feed response into an immutable Article, reading keys with the
 * lenient opt accessors so that a missing key falls back to null, zero or an empty string instead
 * of failing. Most string keys pass through optNonEmptyString, which folds an empty value into
 * null. Nested objects go to their own parsers, each wrapped so that a JSONException nulls only
 * that one part. Nested article lists recurse through parseArticles, which calls fromJson for each
 * entry and skips entries that fail.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {
  public final String newsId;
  public final String moreId;
  public final String category;
  public final String openType;
  public final String recommendName;
  public final String recommendType;
  public final ShareStatistics socialInfo;
  public final String source;
  public final String sourceName;
  /**
   * commentNum and reports are 0 when the key is absent, because optInt defaults to 0.
   */
  public final int commentNum;
  public final int reports;
  public final String summary;
  public final String[] thumbnails;
  /**
   * Like publishTimestamp, this is 0 when the key is absent, because optLong defaults to 0.
   */
  public final long timestamp;
  public final String title;
  public final String type;
  public final String infraFeedback;
  public final String topImage;
  public final String shareUrl;
  public final String reasonLabel;
  public final String reasonId;
  public final ImageRaw[] images;
  public final VideoInfo2 videoInfo;
  public final CardInfo publisherInfo;
  public final long publishTimestamp;
  public final String logo;
  public final String artifactId;
  public final BaseSerializable instaObject;
  public final Article[] articles;
  public final String hotTopicId;
  public final List<ContentItem> positiveTags;
  public final List<ContentItem> negativeTags;
  public final int flags;
  public final String entryId;
  public final String originalUrl;
  public final NamedPair categoryMeta;

  /**
   * Fields are assigned straight from the arguments without cloning, so arrays and lists passed in
   * stay shared with the caller.
   */
  public Article(
    String entryId,
    String newsId,
    String moreId,
    Article[] articles,
    boolean enableMoreButton,
    String hotTopicId,
    NamedPair categoryMeta,
    String category,
    String openType,
    String originalUrl,
    String recommendName,
    String recommendType,
    ShareStatistics socialInfo,
    String source,
    String sourceName,
    int commentNum,
    int reports,
    String summary,
    String[] thumbnails,
    long timestamp,
    String title,
    String type,
    String infraFeedback,
    String topImage,
    String shareUrl,
    String reasonLabel,
    String reasonId,
    ImageRaw[] images,
    VideoInfo2 videoInfo,
    CardInfo publisherInfo,
    long publishTimestamp,
    String logo,
    String bgImage,
    CardInfo friendInfo,
    String subtype,
    CommentItem3 comment,
    String artifactId,
    CityInfo cityInfo,
    BaseSerializable instaObject,
    List<ContentItem> positiveTags,
    List<ContentItem> negativeTags,
    int flags,
    List<FeedSection> innerArticles
  ) {
    this.entryId = entryId;
    this.newsId = newsId;
    this.moreId = moreId;
    this.articles = articles;
    this.hotTopicId = hotTopicId;
    this.categoryMeta = categoryMeta;
    this.category = category;
    this.openType = openType;
    this.originalUrl = originalUrl;
    this.recommendName = recommendName;
    this.recommendType = recommendType;
    this.socialInfo = socialInfo;
    this.source = source;
    this.sourceName = sourceName;
    this.commentNum = commentNum;
    this.reports = reports;
    this.summary = summary;
    this.thumbnails = thumbnails;
    this.timestamp = timestamp;
    this.title = title;
    this.type = type;
    this.infraFeedback = infraFeedback;
    this.topImage = topImage;
    this.shareUrl = shareUrl;
    this.reasonLabel = reasonLabel;
    this.reasonId = reasonId;
    this.images = images;
    this.videoInfo = videoInfo;
    this.publisherInfo = publisherInfo;
    this.publishTimestamp = publishTimestamp;
    this.logo = logo;
    this.artifactId = artifactId;
    this.instaObject = instaObject;
    this.positiveTags = positiveTags;
    this.negativeTags = negativeTags;
    this.flags = flags;
  }

  public static Article fromJson(JSONObject json) throws JSONException {
    // entryId, newsId, type and infraFeedback use plain optString, so an absent key leaves an
    // empty string rather than null.
    String entryId = json.optString("news_entry_id");
    String moreId = optNonEmptyString(json, "more_id");
    String newsId = json.optString("news_id");
    // has() only checks that the key is present; if articles holds something other than an array,
    // getJSONArray inside parseArticles throws and the exception leaves fromJson, and the
    // enclosing parseArticles loop then skips this entry.
    Article[] articles =
        json.has("articles") ? parseArticles(json, "articles") : null;
    boolean enableMoreButton = json.optBoolean("enable_more_button");
    String hotTopicId = optNonEmptyString(json, "hot_topic_id");

    NamedPair categoryMeta;
    JSONObject metaJson = json.optJSONObject("category_meta");
    if (metaJson != null) {
      String name = metaJson.optString("name");
      // Each of the three meta keys gets the optNonEmptyString rule inline: an empty name, id or
      // icon becomes null, so a meta object with none of them still yields a NamedPair of three
      // nulls.
      name = (name == null || !name.isEmpty())
          ? name : null;
      String id = metaJson.optString("id");
      id = (id == null || !id.isEmpty())
          ? id : null;
      String icon = metaJson.optString("icon");
      icon = (icon == null || !icon.isEmpty())
          ? icon : null;
      categoryMeta = new NamedPair(name, id, icon);
    } else {
      categoryMeta = null;
    }
    String category = optNonEmptyString(json, "category");
    String openType = optNonEmptyString(json, "open_type");
    String originalUrl = optNonEmptyString(json, "original_url");
    String recommendName = optNonEmptyString(json, "recommend_name");
    String recommendType = optNonEmptyString(json, "recommend_type");

    ShareStatistics socialInfo;
    // A malformed social_info nulls only socialInfo, and the remaining keys are still parsed; the
    // same guard wraps images, video, publisher, city, friend and comment below.
    try {
      JSONObject socialJson = json.optJSONObject("social_info");
      if (socialJson != null) {
        socialInfo = ShareStatistics.parse(socialJson);
      } else {
        socialInfo = null;
      }
    } catch (JSONException e) {
      socialInfo = null;
    }

    String source = optNonEmptyString(json, "source");
    String sourceName = optNonEmptyString(json, "source_name");
    int commentNum = json.optInt("comment_num");
    int reports = json.optInt("reports");
    String summary = optNonEmptyString(json, "summary");
    JSONArray thumbnailArray = json.optJSONArray("thumbnail");
    String[] thumbnails;
    if (thumbnailArray == null) {
      thumbnails = null;
    } else {
      List<String> thumbnailList = new ArrayList<>(thumbnailArray.length());
      for (int i = 0; i < thumbnailArray.length(); i++) {
        String value = thumbnailArray.optString(i);
        // Empty entries are dropped, so the array can be shorter than the JSON array: ["a", "",
        // "b"] gives {"a", "b"}. An empty JSON array yields a zero-length array, not null.
        if (value != null && !value.isEmpty()) {
          thumbnailList.add(value);
        }
      }
      thumbnails = thumbnailList.toArray(new String[thumbnailList.size()]);
    }
    long timestamp = json.optLong("timestamp");
    String title = optNonEmptyString(json, "title");
    String type = json.optString("type");
    String infraFeedback = json.optString("infra_feedback");
    String topImage = optNonEmptyString(json, "top_image");
    String shareUrl = optNonEmptyString(json, "share_url");
    String reasonLabel = optNonEmptyString(json, "reason_label");
    String reasonId = optNonEmptyString(json, "reason_id");

    ImageRaw[] images;
    try {
      JSONArray imagesJson = json.optJSONArray("images");
      if (imagesJson != null) {
        // Unlike thumbnails, images keeps the JSON length, and a non-object entry leaves a null
        // slot: [obj, 5] gives {image, null}, so readers must check each element. If any
        // ImageRaw.fromJson throws, the whole array becomes null.
        images = new ImageRaw[imagesJson.length()];
        for (int i = 0, length = images.length; i < length; i++) {
          JSONObject imageJson = imagesJson.optJSONObject(i);
          images[i] = imageJson != null ? ImageRaw.fromJson(imageJson) : null;
        }
      } else {
        images = null;
      }
    } catch (JSONException e) {
      images = null;
    }

    VideoInfo2 videoInfo;
    try {
      JSONObject videoJson = json.optJSONObject("video_info");
      if (videoJson != null) {
        videoInfo = VideoInfo2.fromJson(videoJson);
      } else {
        videoInfo = null;
      }
    } catch (JSONException e) {
      videoInfo = null;
    }

    CardInfo publisherInfo;
    try {
      JSONObject publisherJson = json.optJSONObject("publisher_info");
      if (publisherJson != null) {
        publisherInfo = CardInfo.fromJson(publisherJson);
      } else {
        publisherInfo = null;
      }
    } catch (JSONException e) {
      publisherInfo = null;
    }

    CityInfo cityInfo;
    try {
      JSONObject cityJson = json.optJSONObject("city_info");
      if (cityJson != null) {
        cityInfo = CityInfo.fromJson(cityJson);
      } else {
        cityInfo = null;
      }
    } catch (JSONException e) {
      cityInfo = null;
    }

    CardInfo friendInfo;
    try {
      JSONObject friendJson = json.optJSONObject("friend_info");
      if (friendJson != null) {
        friendInfo = CardInfo.fromJson(friendJson);
      } else {
        friendInfo = null;
      }
    } catch (JSONException e) {
      friendInfo = null;
    }

    CommentItem3 comment;
    try {
      JSONObject commentJson = json.optJSONObject("comment");
      if (commentJson != null) {
        comment = CommentItem3.PARSER.parse(commentJson);
      } else {
        comment = null;
      }
    } catch (JSONException e) {
      comment = null;
    }

    // insta_obj is parsed through the shared registry without a local catch, so any exception it
    // throws leaves fromJson.
    JSONObject instaJson = json.optJSONObject("insta_obj");
    BaseSerializable instaObject =
        instaJson == null
            ? null
            : ModelParserRegistry.getInstance().parse(instaJson);

    String artifactId = optNonEmptyString(json, "artifact_id");
    String subtype = optNonEmptyString(json, "subtype");
    long publishTimestamp = json.optLong("publish_timestamp");
    String logo = optNonEmptyString(json, "logo");
    String bgImage = optNonEmptyString(json, "bg_image");
    JSONObject feedbackJson = json.optJSONObject("feedback_reason_v2");
    // The constructor call splits this pair: first becomes positiveTags and second becomes
    // negativeTags, and both are null when feedback_reason_v2 is missing.
    Pair<List<ContentItem>, List<ContentItem>> trueAndFalseTags =
        feedbackJson == null
            ? null
            : ReasonMapCodec.parseItemPair(feedbackJson);

    int flags = json.optInt("flags");
    JSONArray hotCategoryArray = json.optJSONArray("hot_category");
    ItemList5 hotCategory = hotCategoryArray == null
        ? null
        : ItemList5.parse(hotCategoryArray);

    // Hot categories are only turned into sections when there are at least three.
    List<FeedSection> innerArticles = null;
    // Each item becomes one FeedSection in the same order, built from its key, value and secure
    // fields with the last flag false. With only two items, innerArticles stays null.
    if (hotCategory != null && hotCategory.items.size() >= 3) {
      List<AuthInfo> categoryItems = hotCategory.items;
      innerArticles = new ArrayList<>(categoryItems.size());
      for (AuthInfo item : categoryItems) {
        innerArticles.add(
            new FeedSection(
                item.key,
                item.value,
                item.secure,
                false
            )
        );
      }
    }

    return new Article(
      entryId,
      newsId,
      moreId,
      articles,
      enableMoreButton,
      hotTopicId,
      categoryMeta,
      category,
      openType,
      originalUrl,
      recommendName,
      recommendType,
      socialInfo,
      source,
      sourceName,
      commentNum,
      reports,
      summary,
      thumbnails,
      timestamp,
      title,
      type,
      infraFeedback,
      topImage,
      shareUrl,
      reasonLabel,
      reasonId,
      images,
      videoInfo,
      publisherInfo,
      publishTimestamp,
      logo,
      bgImage,
      friendInfo,
      subtype,
      comment,
      artifactId,
      cityInfo,
      instaObject,
      trueAndFalseTags != null
          ? trueAndFalseTags.first
          : null,
      trueAndFalseTags != null
          ? trueAndFalseTags.second
          : null,
      flags,
      innerArticles
    );
  }

  /**
   * optString yields an empty string for an absent key, so both missing and empty keys map to null
   * here; any other value, including whitespace, is returned unchanged.
   */
  public static String optNonEmptyString(JSONObject json, String key) {
    String s = json.optString(key);
    return (s == null || !s.isEmpty()) ? s : null;
  }

  public static Article[] parseArticles(JSONObject json, String key)
    throws JSONException {
    // getJSONArray throws if the key is missing or does not hold an array, and that exception is
    // not caught here.
    JSONArray array = json.getJSONArray(key);
    List<Article> list = new ArrayList<>(array.length());
    for (int i = 0; i < array.length(); i++) {
      try {
        // Non-object entries are skipped, and a JSONException drops only its own entry, so the
        // result can be shorter than the JSON array: three entries where the second fails give a
        // two-element array.
        JSONObject object = array.optJSONObject(i);
        if (object != null) {
          list.add(Article.fromJson(object));
        }
      } catch (JSONException e) {
        ;// continue
      }
    }
    return list.toArray(new Article[list.size()]);
  }

}
