/*
 * Clip data model with JSON parsers for the post and its nested video. PARSER requires a non-empty
 * id, publisher, thumbnail, video and board, and throws JSONException when any is missing.
 * Optional counters and flags default to zero or false, and state defaults to 100. After building
 * the Post it runs parseFeedback on the same JSON. Equality and hashCode use id alone.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data object containing all data of a 'clip'.
 */
public class Post extends NamedEntry {
    /**
     * Parser registered under type "clip". It validates required fields as it reads them, so the
     * first missing one decides the exception message.
     */
    public static final JsonParser.TypedJsonParser<Post> PARSER= new JsonParser.TypedJsonParser<Post>() {
        @Override
        public Post parse(JSONObject json) throws JSONException {
            String id = json.optString("id");
            // optString returns an empty string for a missing key, so an absent id fails here just
            // as an empty one does.
            if (TextUtils.isEmpty(id)) {
                throw new JSONException("id can't be empty for a Post");
            }

            String label = json.optString("description");

            User user = null;
            // A missing publisher key leaves user null, which fails the check below.
            if (json.has("publisher")) {
                user = User.fromJson(json.optJSONObject("publisher"));
            }
            if (null == user) {
                throw new JSONException("author can't be empty for a Post");
            }

            ClipThumbnail thumbnail = null;
            if (json.has("thumbnail")) {
                thumbnail = ClipThumbnail.fromJson(json.optJSONObject("thumbnail"));
            }
            if (null == thumbnail) {
                throw new JSONException("thumbnail can't be empty for a Post");
            }

            // optLong returns 0 for missing keys. The "latitude" key fills the latitude field
            // through the altitude variable, and "crawler" fills the crawler field.
            long longitude = json.optLong("longitude");
            long altitude = json.optLong("latitude");
            boolean recommended = json.optBoolean("crawler");
            int likeCount = json.optInt("like_count");
            int dislikeCount = json.optInt("dislike_count");
            int commentCount = json.optInt("comment_count");
            int shareCount = json.optInt("share_count");
            boolean liked = json.optBoolean("liked");
            boolean disliked = json.optBoolean("disliked");
            boolean favored = json.optBoolean("favored");

            Video video = null;
            // The video value must be a JSON object. Any other value leaves video null and fails
            // below.
            if (null != json.optJSONObject("video")) {
                video = Video.PARSER.parse(json.optJSONObject("video"));
            }
            if (null == video) {
                throw new JSONException("video can't be empty for a Post");
            }

            String originalId = json.optString("original_type");
            String sourceUrl = json.optString("source_url");
            String shareUrl = json.optString("share_url");
            long createTime = json.optLong("create_time");
            long mostViralTime = json.optLong("most_viral_time");
            Board board = null;
            if (null != json.optJSONObject("board")) {
                board = Board.PARSER.parse(json.optJSONObject("board"));
            }
            // Board is parsed before state is read but checked after it, so a missing board still
            // fails the whole post.
            int state = json.optInt("state", 100);

            if (null == board) {
                throw new JSONException("board can't be empty for a Post");
            }

            List<PostTag> tags = new ArrayList<>();
            JSONArray arr = json.optJSONArray("tags");
            if (null != arr) {
                // getJSONObject throws if an element is not an object, so one bad tag fails the
                // whole post. A missing tags array gives an empty list, not null.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject tagJson = arr.getJSONObject(i);
                    PostTag tag = PostTag.PARSER.parse(tagJson);

                    tags.add(tag);
                }
            }

            // Arguments follow the constructor's order, with state, favored and shareCount last.
            Post post = new Post(id, user, label, thumbnail, longitude,
                    altitude, recommended, likeCount, dislikeCount, commentCount,
                    liked, disliked, video, originalId, sourceUrl,
                    shareUrl, createTime, mostViralTime, board, tags,
                    state, favored, shareCount);
            // Feedback fields are read after construction, from the same JSON object.
            post.parseFeedback(json);
            return post;
        }

        @Override
        public String getType() {
            return "clip";
        }
    };

    public String originalType;
    public String id;
    public User author;
    public String description;
    public ClipThumbnail thumbnail;
    public long longitude;
    public long latitude;
    public boolean crawler;
    public int likeCount;
    public int dislikeCount;
    public int commentCount;
    public boolean liked;
    public boolean disliked;
    public Video video;
    public String sourceUrl;
    public String shareUrl;
    public long createTime;
    public long mostViralTime;
    public Board board;
    public List<PostTag> tags;
    public int shareCount;
    public boolean favored;
    public int state;
    /** Id of the feed request that delivered this post; related and recommended loads send it back. */
    public String requestId;

    public static final OptionalFeature<Post> CREATOR = EmptySingleton.INSTANCE;

    /**
     * Leaves every field at its default, id included.
     */
    public Post() {
    }

    public Post(String id, User author, String description, ClipThumbnail thumbnail, long longitude, long latitude, boolean crawler, int likeCount, int dislikeCount, int commentCount, boolean liked, boolean disliked, Video video, String originalType, String sourceUrl, String shareUrl, long createTime, long mostViralTime, Board board, List<PostTag> tags, int state, boolean favored, int shareCount) {
        this.id = id;
        this.author = author;
        this.description = description;
        this.thumbnail = thumbnail;
        this.longitude = longitude;
        this.latitude = latitude;
        this.crawler = crawler;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.commentCount = commentCount;
        this.liked = liked;
        this.disliked = disliked;
        this.video = video;
        this.originalType = originalType;
        this.sourceUrl = sourceUrl;
        this.shareUrl = shareUrl;
        this.createTime = createTime;
        this.mostViralTime = mostViralTime;
        this.board = board;
        this.tags = tags;
        this.state = state;
        this.favored = favored;
        this.shareCount = shareCount;

        int i = liked ? 1 : (disliked ? -1 : 0);
        int stars = Math.max(i, likeCount - dislikeCount);
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getLabel() {
        return "clip";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj) return false;
        // Compares exact classes, so a subclass instance never equals a Post. A non-null id is
        // required; PARSER ensures one, but the no-arg constructor does not.
        if (Post.class != obj.getClass()) return false;

        return id.equals(((Post) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Video metadata nested in a Post, with its own parser and feedback fields.
     */
    public static class Video extends FeedbackInfo {
        public String id3;
        public ClipThumbnail thumbnail2;
        public Uri url;
        public String format;
        public String sourceType;
        public String sourceVideoId;
        public boolean hasAudio;
        public int width;
        public int height;
        public long size;
        public int duration;

        public static final OptionalFeature<Post.Video> CREATOR2 = NoOpLogger.INSTANCE;

        public static final JsonParser<Post.Video> PARSER = new JsonParser<Video>() {
            @Override
            public Post.Video parse(JSONObject json) throws JSONException {
                String id = json.optString("id");
                if (TextUtils.isEmpty(id)) {
                    throw new JSONException("id can't be empty for a Video");
                }

                int width = json.optInt("width");
                int height = json.optInt("height");
                // A missing has_audio key reads as false.
                boolean hasAudio = json.optBoolean("has_audio", false);

                // A missing width or height reads as 0 and is rejected too. For example, width 640
                // with no height key throws.
                if (0 == width || 0 == height) {
                    throw new JSONException("width & height can not be null on Video.");
                }

                long size = json.optLong("size");
                int duration = json.optInt("duration");
                String format = json.optString("format");
                String sourceType= json.optString("source_type");
                String sourceVideoId= json.optString("source_video_id");
                String url= json.optString("url");

                ClipThumbnail thumbnail = null;
                if (json.has("thumbnail")) {
                    thumbnail = ClipThumbnail.fromJson(json.optJSONObject("thumbnail"));
                }
                // A thumbnail is required for the video as well as for the post.
                if (null == thumbnail) {
                    throw new JSONException("thumbnail can't be empty for a Post");
                }

                Video video = new Video(id, thumbnail, format, sourceType,
                        sourceVideoId, url, hasAudio, width, height, size, duration);
                // As with Post, feedback fields are read after construction.
                video.parseFeedback(json);
                return video;
            }
        };

        public Video(String id, ClipThumbnail thumbnail, String format, String sourceType, String sourceVideoId, String url, boolean hasAudio, int width, int height, long size, int duration) {
            this.id3 = id;
            this.thumbnail2 = thumbnail;
            this.format = format;
            this.sourceType = sourceType;
            this.sourceVideoId = sourceVideoId;
            // The url string is stored as a parsed Uri.
            this.url = Uri.parse(url);
            this.hasAudio = hasAudio;
            this.width = width;
            this.height = height;
            this.size = size;
            this.duration = duration;
        }
    }
}
