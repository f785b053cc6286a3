/*
 * Turns a news list response whose payload is a JSON array into a NewsList of at most three
 * NewsFeedItem entries. parseList first checks that the response came from the current, non-None
 * backend. It then parses the array and passes each non-null entry to parseItem, which returns
 * null for any entry lacking a required field. A list comes back only when at least one entry
 * survives; otherwise, and on any JSON error, the result is null.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsList {
    public List<NewsFeedItem> items;
    public String sectionName;

    public NewsList(String sectionName, List<NewsFeedItem> list) {
        this.sectionName = sectionName;
        this.items = list;
    }

    /**
     * Builds one feed item from a JSON entry, or returns null. title, news_id, thumbnail,
     * original_url and news_entry_id are required: a missing key throws JSONException, which is
     * caught at the end, and a JSON null value is caught by the isNull check after each read. All
     * other fields fall back to optString/optLong/optInt defaults. The detail URI is built from
     * news_id and the host's article detail URL rather than read from the entry.
     */
    public static NewsFeedItem parseItem(String source, JSONObject json, ItemContext itemContext, HostConfig hostConfig, int featureMask) {
        try {
            String title = json.getString("title");
            if (json.isNull("title")) {
                return null;
            }
            String newsId = json.getString("news_id");
            if (json.isNull("news_id")) {
                return null;
            }
            Uri newsUri = NewsCardFactory.buildDetailUri(newsId, hostConfig.articleDetailUrl, featureMask);
            String thumbnail = json.getString("thumbnail");
            if (json.isNull("thumbnail")) {
                return null;
            }
            Uri thumbnailUri = Uri.parse(thumbnail);
            String originalUrl = json.getString("original_url");
            if (json.isNull("original_url")) {
                return null;
            }
            Uri originalUri = Uri.parse(originalUrl);
            String summary = json.optString("summary");
            BaseMediaItem.OpenType openType = NewsFeedItem.fromMode(json.optString("open_type"));
            String type = json.optString("type");
            String sourceName = json.optString("sourceName");
            Uri sourceUri = UrlUtils.parseUri(json.optString("source", null));
            long timestamp = json.optLong("timestamp");
            String category = json.optString("category");
            int sharedCount = json.optInt("total_shared_count");
            String newsEntryId = json.getString("news_entry_id");
            if (json.isNull("news_entry_id")) {
                return null;
            }
            String hotTopicId = json.optString("hot_topic_id");
            String recommendType = json.optString("recommend_type");
            // Here source is the response-level value passed in by parseList, not the entry's own
            // "source" field read above.
            FeedInfo feedInfo = new FeedInfo(source, newsEntryId, null, hotTopicId, category, recommendType, null, null);
            return new NewsFeedItem(title, type, summary, sourceName, thumbnailUri, openType, newsUri, originalUri, sourceUri, timestamp, null, category, sharedCount, 0, 0, 0, null, null, null, null, null, newsId, null, 0L, feedInfo, null, null, itemContext, 0, null);
        } catch (JSONException unused) {
            return null;
        }
    }

    public static NewsList parseList(NewsListResponse newsListResponse, ItemContext itemContext, HostConfig hostConfig, int featureMask) {
        // Responses from None, or from a backend that is not the current one, are dropped before
        // the payload is parsed.
        if (!(newsListResponse.backend != AdSize.None && newsListResponse.backend == NewsBackendProvider.getCurrent())) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = new JSONArray(newsListResponse.payload);
            // Only the first three array slots are examined. With five entries where slot 1 is
            // null, slots 0 and 2 are parsed and at most two items result. Entries past index 2
            // are never read, even if earlier ones fail.
            for (int index = 0; index < jSONArray.length() && index < 3; index++) {
                if (!jSONArray.isNull(index)) {
                    NewsFeedItem parseItem = parseItem(newsListResponse.source, jSONArray.getJSONObject(index), itemContext, hostConfig, featureMask);
                    if (parseItem != null) {
                        arrayList.add(parseItem);
                    }
                }
            }
            // If every examined entry fails, the result is null, not an empty NewsList.
            if (!arrayList.isEmpty()) {
                return new NewsList(newsListResponse.name, arrayList);
            }
            return null;
        } catch (JSONException unused) {
            return null;
        }
    }
}
