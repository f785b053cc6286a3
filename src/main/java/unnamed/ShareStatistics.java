package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The information about shares of an article.
 */
public class ShareStatistics {

    /** The total count of article sharings, across all users. */
    public final int totalShareCount;

    /**
     * Sharer ids with empty entries removed, so it can be shorter than the JSON array.
     */
    public final String[] sharedPeople;

    /**
     * 0 when absent from the JSON.
     */
    public final int totalLikeCount;

    public final int totalDislikeCount;

    /**
     * Emotion types on the article; may be null.
     */
    public final List<NewsFeedItem.ReactionType> emotions;

    /**
     * Creates the statistics.
     *
     * @param totalShareCount the total number of shares of the article.
     * @param sharedCount the number of times the article is shared among people.
     * @param sharedPeople the people who shared the article.
     * @param sharedPeopleNames the names of people who shared the article.
     * @param totalLikeCount total number of likes
     * @param totalDislikeCount total number of dislikes
     */
    public ShareStatistics(int totalShareCount, int sharedCount, String[] sharedPeople,
            String[] sharedPeopleNames, int totalLikeCount, int totalDislikeCount,
            List<NewsFeedItem.ReactionType> emotions) {
        this.totalShareCount = totalShareCount;
        this.sharedPeople = sharedPeople;
        this.totalLikeCount = totalLikeCount;
        this.totalDislikeCount = totalDislikeCount;
        this.emotions = emotions;
    }

    /**
     * Parses the share statistics from JSON object.
     *
     * @param shareStats the JSON object to parse.
     */
    public static ShareStatistics parse(JSONObject shareStats) throws JSONException {
        // The share counts and both people arrays are required; a missing one throws
        // JSONException.
        int totalShareCount = shareStats.getInt("total_shared_count");
        int sharedCount = shareStats.getInt("shared_count");
        // Like and dislike counts are optional and default to 0.
        int totalLikeCount = shareStats.optInt("total_like_count", 0);
        int totalDislikeCount = shareStats.optInt("total_dislike_count", 0);
        JSONArray sharedPeopleJsonArray = shareStats.getJSONArray("shared_people");
        List<String> sharedPeopleList = new ArrayList<>(sharedPeopleJsonArray.length());
        for (int i = 0; i < sharedPeopleJsonArray.length(); i++) {
            String id = sharedPeopleJsonArray.optString(i);
            // Dropping empty ids means positions here may not match positions in the names array.
            if (id != null && !id.isEmpty()) {
                sharedPeopleList.add(id);
            }
        }
        String[] sharedPeople = new String[sharedPeopleList.size()];
        sharedPeopleList.toArray(sharedPeople);
        JSONArray authorsArray = shareStats.getJSONArray("shared_people_names");
        List<String> authorsList = new ArrayList<>(authorsArray.length());
        for (int i = 0; i < authorsArray.length(); i++) {
            String name = authorsArray.optString(i);
            // Names are filtered separately from ids, so the two arrays can differ in length.
            if (name != null && !name.isEmpty()) {
                authorsList.add(name);
            }
        }
        String[] sharedPeopleNames = new String[authorsList.size()];
        authorsList.toArray(sharedPeopleNames);
        JSONArray emotionsJson = shareStats.optJSONArray("total_emotions");
        // Stays null when the key is missing or the array is empty. It can still end up an empty
        // list when no entry names a known type.
        List<NewsFeedItem.ReactionType> emotions = null;
        if (emotionsJson != null && emotionsJson.length() > 0) {
            emotions = new ArrayList<>(emotionsJson.length());
            for (int i = 0; i < emotionsJson.length(); i++) {
                JSONObject json = emotionsJson.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (json != null) {
                    NewsFeedItem.ReactionType type =
                            NewsFeedItem.ReactionType.fromName(json.optString("name"));
                    // Names with no matching ReactionType are skipped.
                    if (type != null) emotions.add(type);
                }
            }
        }
        return new ShareStatistics(totalShareCount, sharedCount, sharedPeople, sharedPeopleNames,
                totalLikeCount, totalDislikeCount, emotions);
    }
}
