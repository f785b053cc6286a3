/*
 * Stores news feed settings in one private SharedPreferences file and keeps categories, feedback
 * reasons and cities in content-provider tables. Simple getters read preferences directly on each
 * call. The category lists and the host configuration are cached in fields: the category caches
 * fill lazily and are cleared by saveSelectedCategories, and hostConfigLoaded marks the host
 * configuration as read, so a null result is cached too. setHostConfig writes the same keys that
 * getHostConfig reads, so the two must change together.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedRepository {

	/**
	 * Column order matters: queryCategories reads code, name and subscribed by index 0, 1 and 2.
	 */
	public static final String[] CATEGORY_COLUMNS = {
		"code",
		"name",
		"subscribed",
		"supported",
		"selected",
		"user_position"
	};

	/**
	 * loadReasonMap reads the JSON text from index 1, reason_map.
	 */
	public static final String[] REASON_COLUMNS = {
		"reason_group",
		"reason_map"
	};

	public static final String[] NEWS_COLUMNS = {
		"message_type",
		"message_id",
		"entry_id",
		"news_id",
		"comment_id",
		"reply_id",
		"user",
		"content",
		"comment_content",
		"liked_users",
		"liked_user_count",
		"timestamp",
		"article_title",
		"article_original_url"
	};

	/**
	 * loadCityIndex reads the first four columns by index; position is used only as the sort
	 * order.
	 */
	public static final String[] CITY_COLUMNS = {
		"city_id",
		"index_name",
		"display_name",
		"logo_url",
		"position"
	};

	public final Context context;
	public HostConfig hostConfig;
	/**
	 * Tells apart "not yet read" from "read and found empty", so a missing configuration is not
	 * looked up again on each getHostConfig call.
	 */
	public boolean hostConfigLoaded;
	/**
	 * Both caches are filled on first use by getCategories and getSelectedCategories, and are set
	 * back to null after saveSelectedCategories rewrites the table.
	 */
	public List<FeedSection> cachedCategories;
	public List<FeedSection> cachedSelectedCategories;

	public NewsFeedRepository(Context context) {

		this.context = context;
	}

	/**
	 * Builds the key that per-host preferences and city rows are stored under. A URL whose path is
	 * empty or "/" yields its authority alone; otherwise the authority and the path are joined
	 * with "/". A null URL gives null.
	 */
	public static String urlKey(URL url) {

		if (url == null) {
			return null;
		}

		String authority = url.getAuthority();
		String path = url.getPath();
		return !TextUtils.isEmpty(path) && !"/".equals(path) ? StringUtils.join(authority, "/", path) : authority;
	}

	/**
	 * Returns null when the key was never written and an empty list when an empty string was
	 * stored; otherwise the value is split on newlines, so "a\nb" becomes [a, b]. The result is a
	 * new ArrayList that the caller may change.
	 */
	public static List<String> loadStringList(String key) {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		String value = prefs.getString(key, null);
		if (value == null) {
			return null;
		} else {
			ArrayList<String> list = new ArrayList<>();
			if (!TextUtils.isEmpty(value)) {
				list.addAll(Arrays.asList(value.split("\n")));
			}
			return list;
		}
	}

	/**
	 * Entries are joined with newlines, so an entry that contains a newline comes back from
	 * loadStringList as several entries.
	 */
	public static void saveStringList(String key, List<String> value) {
		AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
				.edit()
				.putString(key, TextUtils.join("\n", value))
				.apply();
	}

	/**
	 * Returns an identity only when both user_host and user_id are stored.
	 */
	public static UserIdentity getUserIdentity() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		String userHost = prefs.getString("user_host", null);
		if (userHost == null) {
			return null;
		}
		String userId = prefs.getString("user_id", null);
		if (userId == null) {
			return null;
		}
		return new UserIdentity(userHost, userId);
	}

	public static String getArticleDetailHost() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		String value = prefs.getString("hosts_article_detail", null);
		return AppUtils2.nullIfEmpty(value);
	}

	/**
	 * Each feature flag reads false when its key is absent; getFeatureSettings checks the same
	 * keys for presence.
	 */
	public static boolean isCommentsEnabled() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean("enable_comments", false);
	}

	public static boolean isLocalPushEnabled() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean("enable_local_push", false);
	}

	public static boolean isNativePushEnabled() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean("enable_native_push", false);
	}

	public static boolean isNewsBarEnabled() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean("enable_news_bar", false);
	}

	public static boolean isInstaClipsEnabled() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean("enable_insta_clips", false);
	}

	public static boolean isVideoTheaterEnabled() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean("enable_video_theater", false);
	}

	public void setEverSelectedLastLocatedCategory(boolean value) {

		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		prefs.edit()
				.putBoolean("ever_selected_last_located_lnc_category", value)
				.apply();
	}

	public void setPromptToOpenFollowingVideos(boolean value) {

		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		prefs.edit()
				.putBoolean("prompt_to_open_following_videos_page", value)
				.apply();
	}

	/**
	 * Rewrites the whole category table from the union of the given supported list and every saved
	 * category. supported records membership in the argument. A category not saved before is
	 * selected when its hasPages is true, while a saved one keeps its stored selection. Position
	 * is the category's index in the list merged from getCategories and the argument. Example:
	 * saved A (selected) and B, with argument [B, C] where C.hasPages is true, gives A unsupported
	 * and selected, B supported and unselected, and C supported and selected.
	 */
	public void saveSelectedCategories(List<FeedSection> supported) {

		// All reads, getCategories included, must happen before the delete below, which empties
		// the table they read.
		Collection<FeedSection> savedCategories = queryCategories(false, false);
		Collection<FeedSection> savedSelected = queryCategories(false, true);
		List<FeedSection> all = MiscUtils.mergeLists(getCategories(), supported);
		HashSet<FeedSection> union = new HashSet<>();
		union.addAll(supported);
		union.addAll(savedCategories);
		List<ContentValues> values = new ArrayList<>(union.size());

		for (FeedSection item : union) {
			boolean isSupported = supported.contains(item);
			boolean isNew = !savedCategories.contains(item);
			boolean isSelected;
			if (isNew) {
				isSelected = item.hasPages;
			} else {
				isSelected = savedSelected.contains(item);
			}
			values.add(toCategoryValues(item, isSupported, isSelected, all.indexOf(item)));
		}

		// When the union is empty, bulkInsert is skipped and the table is left empty.
		context.getContentResolver().delete(CategoryContract.CONTENT_URI, null, null);
		if (!values.isEmpty()) {
			context.getContentResolver().bulkInsert(CategoryContract.CONTENT_URI, values.toArray(new ContentValues[values.size()]));
		}
		cachedCategories = null;
		cachedSelectedCategories = null;
	}

	public void setUserId(String userId) {

		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		prefs.edit()
				.putString("user_id", userId)
				.apply();
	}

	/**
	 * Appends cities not yet recorded under prompted_local_news_cities. If nothing is stored yet,
	 * the argument is saved as it is; otherwise only new names are added, so stored [a, b] plus
	 * [b, c] saves [a, b, c]. When no name is new, nothing is written, and an empty argument does
	 * nothing.
	 */
	public void addPromptedLocalNewsCities(List<String> cities) {

		if (!cities.isEmpty()) {
			List<String> list = loadStringList("prompted_local_news_cities");
			if (list != null) {
				List<String> added = new ArrayList<>(cities);
				added.removeAll(list);
				if (list.addAll(added)) {
					cities = list;
				} else {
					return;
				}
			}
			saveStringList("prompted_local_news_cities", cities);
		}
	}

	public int getCategoriesFeatures() {

		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getInt("categories_features", 0);
	}

	/**
	 * Returns null only when no threshold, reason map or feature flag is stored. A stored
	 * threshold of -1 cannot be told apart from a missing one and becomes null, and each missing
	 * flag reads as false. Each call runs two reason-map queries.
	 */
	public ChannelInfo getFeatureSettings() {

		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		int durationThreshold = prefs.getInt("duration_threshold", -1);
		int percentThreshold = prefs.getInt("percent_threshold", -1);
		Map<String, List<ContentItem>> notInterestedReasons = loadReasonMap("not_interested");
		Map<String, List<ContentItem>> reportReasons = loadReasonMap("report");

		if (durationThreshold == -1
				&& percentThreshold == -1
				&& notInterestedReasons == null
				&& reportReasons == null
				&& !prefs.contains("enable_local_push")
				&& !prefs.contains("enable_native_push")
				&& !prefs.contains("enable_comments")
				&& !prefs.contains("enable_video_theater")
				&& !prefs.contains("enable_news_bar")
				&& !prefs.contains("enable_insta_clips")
				) {
			return null;
		} else {
			return new ChannelInfo(
					durationThreshold == -1 ? null : durationThreshold,
					percentThreshold == -1 ? null : percentThreshold,
					notInterestedReasons,
					reportReasons,
					prefs.getBoolean("enable_local_push", false),
					prefs.getBoolean("enable_native_push", false),
					prefs.getBoolean("enable_comments", false),
					prefs.getBoolean("enable_video_theater", false),
					prefs.getBoolean("enable_news_bar", false),
					prefs.getBoolean("enable_insta_clips", false)
			);
		}
	}

	/**
	 * Reads the host configuration once and caches it; hosts_origin 0 means none is set. When the
	 * feed and article detail hosts are stored but the account host is empty, the account host is
	 * taken from the regional endpoint whose secure base URL and base URL match them, and it is
	 * saved back. With no match, all host keys are reset through setHostConfig(null).
	 */
	public HostConfig getHostConfig() {

		if (hostConfigLoaded) {
			return hostConfig;
		}

		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		int hostsOrigin = prefs.getInt("hosts_origin", 0);

		if (hostsOrigin == 0) {
			hostConfigLoaded = true;
			return null;
		} else {
			String newsFeedUrl = prefs.getString("hosts_news_feed", "");
			String articleDetailUrl = prefs.getString("hosts_article_detail", "");
			String accountUrl = prefs.getString("hosts_account", "");

			if (!TextUtils.isEmpty(newsFeedUrl)
					&& !TextUtils.isEmpty(articleDetailUrl)
					&& TextUtils.isEmpty(accountUrl)
					) {
				// Fill in a missing account host from the known endpoints.
				accountUrl = null;
				for (NewsEndpoints.RegionalEndpoint endpoint : NewsEndpoints.regionalEndpoints) {
					if (endpoint.secureBaseUrl.equals(newsFeedUrl)
							&& endpoint.baseUrl.equals(articleDetailUrl)
							) {
						accountUrl = endpoint.accountUrl;
						break;
					}
				}
				if (TextUtils.isEmpty(accountUrl)) {
					setHostConfig(null);
					return null;
				}
				AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
						.edit()
						.putString("hosts_account", accountUrl)
						.apply();
			}

			// An origin value that matches no HostOrigin throws IllegalArgumentException out of
			// this method; only MalformedURLException is caught below.
			try {
				HostConfig.HostOrigin origin = null;
				for (HostConfig.HostOrigin value : HostConfig.HostOrigin.values()) {
					if (value.value == hostsOrigin) {
						origin = value;
						break;
					}
				}
				if (origin == null) {
					throw new IllegalArgumentException("Unknown value");
				}
				// An empty or unparsable stored URL throws MalformedURLException, which resets the
				// stored hosts and makes this call return null.
				URL newsFeedURL = new URL(newsFeedUrl);
				URL articleDetailURL = new URL(articleDetailUrl);
				URL accountURL = new URL(accountUrl);
				String languageRegion = prefs.getString("hosts_language_region", "");
				// The language-region string is split at its first colon, so "en:US" gives key en
				// and value US; without a colon no pair is set.
				int separatorIndex = languageRegion != null ? languageRegion.indexOf(':') : -1;
				KeyValue keyValue = separatorIndex != -1 ? new KeyValue(
						languageRegion.substring(0, separatorIndex),
						languageRegion.substring(separatorIndex + 1)
					) : null;
				hostConfig = new HostConfig(newsFeedURL, articleDetailURL, accountURL, origin, keyValue);
				hostConfigLoaded = true;
			} catch (MalformedURLException e) {
				setHostConfig(null);
			}
			return hostConfig;
		}
	}

	/**
	 * User ids are kept per host, under a key built from urlKey.
	 */
	public String getKnownUserId(URL hostUrl) {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getString(StringUtils.newBuilder("known_user_id_").append(urlKey(hostUrl)).toString(), null);
	}

	public String getLastLocatedCity() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getString("last_located_local_news_city", null);
	}

	/**
	 * Categories that are both supported and selected, ordered by user_position; the same list
	 * object is returned until the cache is cleared.
	 */
	public List<FeedSection> getSelectedCategories() {
		if (cachedSelectedCategories == null) {
			cachedSelectedCategories = queryCategories(true, true);
		}
		return cachedSelectedCategories;
	}

	public List<String> getSubscribedCities(URL hostUrl) {
		return loadStringList(StringUtils.newBuilder("subscribed_local_news_cities_").append(urlKey(hostUrl)).toString());
	}

	public List<FeedSection> getCategories() {
		if (cachedCategories == null) {
			cachedCategories = queryCategories(true, false);
		}
		return cachedCategories;
	}

	public String getUserId() {
		SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
		return prefs.getString("user_id", null);
	}

	/**
	 * The group is placed between double quotes in the selection, so it must not contain a double
	 * quote. Only the first matching row is used; a null cursor, no row, or JSON that fails to
	 * parse gives null.
	 */
	public final Map<String, List<ContentItem>> loadReasonMap(String group) {
		String selection = StringUtils.join("reason_group=\"", group, "\"");
		Cursor cursor = context.getContentResolver().query(FeedbackReasonsContract.FEEDBACK_REASONS_URI, REASON_COLUMNS, selection, null, null);
		if (cursor == null) {
			return null;
		} else {
			Map<String, List<ContentItem>> reasonMap = null;
			if (cursor.moveToFirst()) {
				try {
					reasonMap = ReasonMapCodec.parseItemMap(new JSONObject(cursor.getString(1)));
				} catch (JSONException e) {
					// do nothing
				}
			}
			try {
				cursor.close();
			} catch (Exception e) {
				// do nothing
			}
			return reasonMap;
		}
	}

	/**
	 * Loads the cities stored under the host's urlKey in position order. No rows gives an index
	 * with an empty list, while a null cursor gives null.
	 */
	public CityIndex loadCityIndex(URL baseUrl) {
		String selection = StringUtils.newBuilder("host=\"").append(urlKey(baseUrl)).append("\"").toString();
		Cursor cursor = context.getContentResolver().query(CityContract.CONTENT_URI, CITY_COLUMNS, selection, null, "position");
		if (cursor == null) {
			return null;
		} else {
			ArrayList<CityInfo> cities = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					String cityId = cursor.getString(0);
					String indexName = cursor.getString(1);
					String displayName = cursor.getString(2);
					String logoUrl = cursor.getString(3);
					cities.add(new CityInfo(cityId, indexName, displayName, logoUrl));
				} while (cursor.moveToNext());
			}
			try {
				cursor.close();
			} catch (Exception e) {
				// do nothing
			}

			return new CityIndex(cities);
		}
	}

	/**
	 * Each true flag adds a filter on its column, and both false select every row; rows come back
	 * sorted by user_position. A null cursor yields an empty list that cannot be modified.
	 */
	public final List<FeedSection> queryCategories(boolean isSupported, boolean isSelected) {
		String selection;
		if (isSupported && isSelected) {
			selection = "supported=1 AND selected=1";
		} else if (isSupported) {
			selection = "supported=1";
		} else if (isSelected) {
			selection = "selected=1";
		} else {
			selection = null;
		}
		Cursor cursor = context.getContentResolver().query(CategoryContract.CONTENT_URI, CATEGORY_COLUMNS, selection, null, "user_position");
		if (cursor == null) {
			return Collections.emptyList();
		} else {
			ArrayList<FeedSection> categories = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					String id = cursor.getString(0);
					String label = cursor.getString(1);
					// The subscribed column holds hasPages, as written by toCategoryValues.
					boolean hasPages = cursor.getInt(2) == 1;
					categories.add(new FeedSection(id, label, hasPages, false));
				} while (cursor.moveToNext());
			}
			cursor.close();
			return categories;
		}
	}

	/**
	 * Booleans are stored as 1 or 0, which the "=1" filters in queryCategories and the getInt(2)
	 * == 1 check rely on.
	 */
	public final ContentValues toCategoryValues(FeedSection feedSection, boolean isSupported, boolean isSelected, int position) {
		ContentValues values = new ContentValues();
		values.put("code", feedSection.id);
		values.put("name", feedSection.label);
		values.put("subscribed", feedSection.hasPages ? 1 : 0);
		values.put("supported", isSupported ? 1 : 0);
		values.put("selected", isSelected ? 1 : 0);
		values.put("user_position", position);
		return values;
	}

	/**
	 * Stores the map as JSON text, the form that loadReasonMap parses back.
	 */
	public final ContentValues toReasonValues(String group, Map<String, List<ContentItem>> reasonMap) {
		ContentValues values = new ContentValues();
		values.put("reason_group", group);
		values.put("reason_map", ReasonMapCodec.toJsonObject(reasonMap).toString());
		return values;
	}

	/**
	 * Replaces all stored reason rows. A null map leaves its group absent, so loadReasonMap
	 * returns null for that group afterwards.
	 */
	public final void saveReasonMaps(Map<String, List<ContentItem>> notInterestedReasons, Map<String, List<ContentItem>> reportReasons) {

		context.getContentResolver().delete(FeedbackReasonsContract.FEEDBACK_REASONS_URI, null, null);
		ArrayList<ContentValues> values = new ArrayList<>();

		if (notInterestedReasons != null) {
			values.add(toReasonValues("not_interested", notInterestedReasons));
		}
		if (reportReasons != null) {
			values.add(toReasonValues("report", reportReasons));
		}
		if (!values.isEmpty()) {
			context.getContentResolver().bulkInsert(FeedbackReasonsContract.FEEDBACK_REASONS_URI, values.toArray(new ContentValues[values.size()]));
		}
	}

	/**
	 * A null config writes empty strings and origin 0, which getHostConfig reads as no
	 * configuration. The cache is updated at once, so later getHostConfig calls return this value
	 * without reading preferences.
	 */
	public void setHostConfig(HostConfig config) {

		String newsFeedUrl = config == null ? "" : config.newsFeedUrl.toString();
		String articleDetailUrl = config == null ? "" : config.articleDetailUrl.toString();
		String accountUrl = config == null ? "" : config.accountUrl.toString();
		int hostsOrigin = config == null ? 0 : config.origin.value;
		String languageRegion = config == null || config.languageRegion == null ? "" : config.languageRegion.toString();

		AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
				.edit()
				.putString("hosts_news_feed", newsFeedUrl)
				.putString("hosts_article_detail", articleDetailUrl)
				.putString("hosts_account", accountUrl)
				.putInt("hosts_origin", hostsOrigin)
				.putString("hosts_language_region", languageRegion)
				.apply();
		hostConfig = config;
		hostConfigLoaded = true;
	}
}
