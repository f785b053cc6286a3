/*
 * Builds User objects from server JSON, covering profile text, points, follow counts, phone
 * contact data and recommendation details. The three static parsers all end in parse, which needs
 * a non-empty id and fills every other field with a default when its key is missing; fromJson
 * turns a null object or a parse failure into null. After construction, parseFeedback lets the
 * FeedbackInfo base read its own fields from the same object.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User extends FeedbackInfo {
    public static final OptionalFeature<User> LIST_PARSER = UserListParser.INSTANCE;
    /**
     * Untyped parser that simply delegates to parse.
     */
    public static final JsonParser<User> PARSER = new JsonParser<User>() {
        @Override
        public User parse(JSONObject item)
                throws JSONException {
            return User.parse(item);
        }
    };
    /**
     * Same parsing as PARSER, but it also reports the type name "user".
     */
    public static final JsonParser.TypedJsonParser<User> TYPED_PARSER = new JsonParser.TypedJsonParser<User>() {
        @Override
        public User parse(JSONObject data)
                throws JSONException {
            return User.parse(data);
        }

        @Override
        public String getType() {
            return "user";
        }
    };
    public String id;
    public String name;
    public String portrait;
    public String description;
    public int points;
    public int videoPoints;
    public int followingCount;
    public int followerCount;
    public boolean isFollowing;
    public String reason;
    public int role;
    public String infraFeedback2;
    public boolean isPersonal;
    public String phoneNumber;
    public String contactId;
    public String nationalNumber;
    public String countryPrefix;
    public int recommendType;
    public List<String> constituents;
    public boolean invited;
    public int bestNum;
    public int deltaPoint;
    public int postsNum;
    /**
     * The only constructor sets both of these, so their starting values never last past
     * construction.
     */
    public boolean notifyEnabled = true;
    public int adminType = -1;
    public boolean anonymous;

    /**
     * Note the argument order: following_count comes before follower_count, as in the call from
     * parse.
     */
    public User(String name, String portrait, String originalPortrait, String id,
                String description, List<String> constituents, boolean following, int points, String reason,
                int following_count, int follower_count, int role, String infraFeedback2,
                boolean isPersonal, String contactId, String phoneNumber, String countryPrefix,
                String nationalNumber, int recommendType, boolean invited, int bestNum,
                int deltaPoint, int postsNum, boolean notifyEnabled, int adminType, boolean anonymous,
                int videoPoints) {
        this.name = name;
        this.portrait = portrait;
        this.id = id;
        this.description = description;
        this.constituents = constituents;
        isFollowing = following;
        this.points = points;
        this.reason = reason;
        followerCount = follower_count;
        followingCount = following_count;
        this.role = role;
        this.infraFeedback2 = infraFeedback2;
        this.isPersonal = isPersonal;
        this.contactId = contactId;
        this.phoneNumber = phoneNumber;
        this.countryPrefix = countryPrefix;
        this.nationalNumber = nationalNumber;
        this.recommendType = recommendType;
        this.invited = invited;
        this.bestNum = bestNum;
        this.deltaPoint = deltaPoint;
        this.postsNum = postsNum;
        this.notifyEnabled = notifyEnabled;
        this.adminType = adminType;
        this.anonymous = anonymous;
        this.videoPoints = videoPoints;
    }

    /** The user that json describes, or null when json is null or not a valid user. */
    public static User fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return parse(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static User parse(JSONObject jsonObject)
            throws JSONException {
        // optString gives an empty string for a missing key, so an absent or empty id throws and
        // fromJson returns null.
        String id = jsonObject.optString("id");
        if (TextUtils.isEmpty(id)) {
            throw new JSONException("id can't be empty for a user");
        }
        String name = jsonObject.optString("name");
        String description = jsonObject.optString("description");
        String portraitUrl = jsonObject.optString("portrait");
        String originalPortraitUrl = jsonObject.optString("original_portrait");
        int points = jsonObject.optInt("points");
        int videoPoints = jsonObject.optInt("video_points");
        int followerCount = jsonObject.optInt("follower_count");
        // Only the lowest bit of follow_flag counts: for example, 3 means following and 2 does
        // not.
        boolean isFollowing = (jsonObject.optInt("follow_flag") & 1) == 1;
        int followingCount = jsonObject.optInt("following_count");

        // recommend_reason.content is preferred; when it is absent or empty, the top-level reason
        // is used, and the result is an empty string if neither is present.
        String reason = null;
        JSONObject recommendReason = jsonObject.optJSONObject("recommend_reason");
        if (recommendReason != null) {
            reason = recommendReason.optString("content");
        }
        if (TextUtils.isEmpty(reason)) {
            reason = jsonObject.optString("reason");
        }
        String strRole = jsonObject.optString("infra_feedback");
        int role = jsonObject.optInt("role");

        // A missing type counts as 0, that is personal; any other value, such as 1, makes
        // isPersonal false.
        int userType = jsonObject.optInt("type", 0);
        boolean isPersonal = userType == 0;

        // Unlike the other strings, contactId stays null when the key is missing.
        String contactId = jsonObject.optString("contact_id", null);
        JSONObject phoneObj = jsonObject.optJSONObject("phone");
        // Without a phone object all three phone fields are null; with one, a missing number
        // becomes an empty string while prefix and national number stay null.
        String phoneNumber = phoneObj == null ? null : phoneObj.optString("number", "");
        String countryPrefix = phoneObj == null ? null : phoneObj.optString("country_prefix", null);
        String nationalNumber = phoneObj == null ? null : phoneObj.optString("national_number", null);

        // -1 marks an absent recommend_type; admin_type below uses the same default.
        int recommendType = jsonObject.optInt("recommend_type", -1);

        // A missing constituents array gives an empty list, never null.
        List<String> constituentIds = new ArrayList<>();
        JSONArray constituentsArray = jsonObject.optJSONArray("constituents");
        if (constituentsArray != null) {
            for (int i = 0; i < constituentsArray.length(); i++) {
                constituentIds.add(constituentsArray.getString(i));
            }
        }

        boolean invited = jsonObject.optBoolean("invited");
        int bestNum = jsonObject.optInt("best_num");
        int deltaPoint = jsonObject.optInt("delta_point");
        int postsNum = jsonObject.optInt("posts_num");
        // A missing enable_notify gives false, so parsed users default to notifications off.
        boolean enableNotify = jsonObject.optBoolean("enable_notify");
        boolean anonymous = jsonObject.optBoolean("anonymous");
        int adminType = jsonObject.optInt("admin_type", -1);

        User user = new User(name, portraitUrl, originalPortraitUrl, id, description, constituentIds,
                isFollowing, points, reason, followingCount, followerCount, role, strRole,
                isPersonal, contactId, phoneNumber, countryPrefix, nationalNumber, recommendType,
                invited, bestNum, deltaPoint, postsNum, enableNotify, adminType, anonymous, videoPoints);
        // Runs after construction, so the FeedbackInfo fields are filled from the same JSON
        // object.
        user.parseFeedback(jsonObject);
        return user;
    }
}
