/*
 * Turns feed API articles into UI card objects and builds the URIs used for detail pages and like
 * state. buildCardsFromResponse passes a response's articles to buildCards, which switches on each
 * article's type, builds playlists, galleries, publisher and insta cards inline, and hands normal
 * entries to MiscUtils.createNewsItem and videos to createVideoCard. Any builder can decline by
 * producing null, and that article is then dropped. The static URI helpers take every input as
 * arguments, while the instance methods pass provider, and config where needed, into the cards.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Factory for converting API responses into objects for use by the UI. */
public class NewsCardFactory {

	public final ConfigItem config;
	public final ItemContext provider;

	/** Create factory object with the given {@link ItemContext}. */
	public NewsCardFactory(ConfigItem config, ItemContext provider) {
		this.config = config;
		this.provider = provider;
	}

	/**
	 * Null or any value other than original or transcoded yields AUTO.
	 */
	public static BaseMediaItem.ImageTypeValue parseImageType(String imageType) {
		if ("original".equals(imageType)) {
			return BaseMediaItem.ImageTypeValue.ORIGINAL;
		} else if ("transcoded".equals(imageType)) {
			return BaseMediaItem.ImageTypeValue.TRANSCODED;
		} else {
			return BaseMediaItem.ImageTypeValue.AUTO;
		}
	}

	public static Uri buildDetailUri(String newsId, URL detailApi, int featureMask) {
		return new Uri.Builder()
				.scheme(detailApi.getProtocol())
				.encodedAuthority(detailApi.getAuthority())
				.encodedPath(detailApi.getPath())
				.appendEncodedPath("news/detail")
				.appendEncodedPath(newsId)
				.appendQueryParameter("features", String.valueOf(featureMask))
				.build();
	}

	/**
	 * Sets the like, uid and optional newsapp parameters while keeping other parameters; a
	 * non-hierarchical URI such as a mailto: one comes back unchanged.
	 */
	public static Uri appendLikeQuery(Uri browserUri, NewsFeedRepository repository, int likeCount, String myReaction, List<NewsFeedItem.ReactionType> reactions) {
		if (!browserUri.isHierarchical()) return browserUri;

		ArrayMap<String, String> queries = new ArrayMap<>();

		// Add like query parameter.
		queries.put("client", "mini");
		queries.put("like_count", String.valueOf(likeCount));
		if (!TextUtils.isEmpty(myReaction)) queries.put("like_status", myReaction);
		// Reactions are joined with '-' in list order; an empty list gives an empty like_list
		// value.
		if (reactions != null) queries.put("like_list", TextUtils.join("-", reactions));
		// Add uid query parameter.
		queries.put("uid", repository.getUserId());

		// Add newsapp query parameter if the installed news app is at least version 2.3.
		String packageVersionName = SystemUtils.getPackageVersionName("com.opera.app.news");
		if (!TextUtils.isEmpty(packageVersionName)) {
			String[] requiredParts = "2.3".split("\\.");
			String[] installedParts = packageVersionName.split("\\.");
			// Compares major and minor parts; positive when the installed version is older or unparsable.
			int versionDiff = 1;
			try {
				// Worked through: installed 2.5.1 stops at the minor part with 3 - 5 = -2 and adds
				// newsapp; 2.3 passes both parts and sets 0, which also adds it; 2 runs out of
				// installed parts and keeps 1; 1.9 gives 1; a non-numeric part throws and keeps 1.
				for (int i = 0; ; i++) {
					if (i >= Math.min(requiredParts.length, 2)) {
						versionDiff = 0;
						break;
					}
					int required = Integer.parseInt(requiredParts[i]);
					if (i >= installedParts.length) {
						break;
					}
					int installed = Integer.parseInt(installedParts[i]);
					if (required != installed) {
						versionDiff = required - installed;
						break;
					}
				}
			} catch (NumberFormatException e) {
				versionDiff = 1;
			}
			if (versionDiff <= 0) {
				queries.put("newsapp", String.valueOf(1));
			}
		}

		// Rebuilds only when some new value differs from the one already in the URI, so an
		// up-to-date URI is returned as the same object.
		boolean needRewrite = false;
		for (Map.Entry<String, String> entry: queries.entrySet()) {
			if (!entry.getValue().equals(UrlUtils.getQueryParamSafe(browserUri, entry.getKey()))) {
				needRewrite = true;
				break;
			}
		}

		if (needRewrite) {
			// Merge existing and new parameter names.
			HashSet<String> paramNames = new HashSet<>(browserUri.getQueryParameterNames());
			paramNames.addAll(queries.keySet());

			Uri.Builder builder = browserUri.buildUpon().clearQuery();
			for (String name: paramNames) {
				String val;
				if (queries.containsKey(name)) {
					val = queries.get(name);
				} else {
					val = UrlUtils.getQueryParamSafe(browserUri, name);
				}
				builder.appendQueryParameter(name, val);
			}
			browserUri = builder.build();
		}

		return browserUri;
	}

	public static Uri buildLikeUri(String url, NewsFeedRepository repository, int likeCount, String myReaction, List<NewsFeedItem.ReactionType> reactions) {
		Uri browserUri = Uri.parse(url);
		return appendLikeQuery(browserUri, repository, likeCount, myReaction, reactions);
	}

	/**
	 * Copies the article's tracking fields and the request id into the FeedInfo each card carries.
	 */
	public static FeedInfo createItemInfo(String requestId, Article item, String urlForUpdate) {
		return new FeedInfo(requestId, item.entryId, item.moreId, item.hotTopicId,
				item.category, item.recommendName, item.infraFeedback, urlForUpdate);
	}


	/** Build card list from response. */
	public List<AbstractRequest> buildCardsFromResponse(ArticleFeed response, String urlForUpdate) {
		return buildCards(response.articles, response.requestId, urlForUpdate);
	}

	/** Build card list from array items. This is used by refresh request without pagination. */
	public List<AbstractRequest> buildCards(Article[] items, String requestId, String urlForUpdate) {
		// Each article yields at most one card and unknown types yield none, so the result can be
		// shorter than items; item.type must not be null, since a string switch on null throws
		// NullPointerException.
		NewsCardType topynCardType = NewsCardType.TOP_NEWS;
		NewsCardType normalCardType = NewsCardType.NORMAL;

		// Read once per call; insta clips are built only when this is non-null and has
		// instaClipsEnabled set.
		ChannelInfo featureSettings = ContentRepository.getInstance().channelInfo;

		int totalSize = items.length;
		List<AbstractRequest> result = new ArrayList<>(totalSize);

		for (int i = 0; i < totalSize; ++i) {
			Article item = items[i];
			AbstractRequest card = null;

			switch(item.type) {
				case "normal":
					card = MiscUtils.createNewsItem(normalCardType, config, provider, requestId, NewsEntry.from(item, requestId), urlForUpdate);
					break;
				// These types become a Playlist2 of child cards only when the article has a title
				// and a non-empty articles array; children that build to null are left out, so a
				// playlist may still end up empty.
				case "hot_topic":
				case "trending":
				case "local_news":
				case "double_videos":
				case "video_slides":
				case "publisher_group":
				case "top_news_group":
					// Convert to playlist if cards are nested.
					if (item.articles != null && item.articles.length != 0
							&& null != item.title) {
						List<NewsFeedItem> subitems = new ArrayList<>();
						for (Article playlistItemRaw : item.articles) {
							NewsFeedItem feedItem = null;
							// Children are built by the parent's type: video parents use
							// createVideoCard, publisher_group keeps publisher_detail children,
							// and the other parents, including top_news_group, make normal news
							// cards.
							switch(item.type) {
								case "top_news":
									feedItem = MiscUtils.createNewsItem(topynCardType, config, provider,
											requestId, NewsEntry.from(playlistItemRaw, requestId), urlForUpdate);
									break;
								case "video_slides":
								case "double_videos":
									feedItem = createVideoCard(requestId, playlistItemRaw, urlForUpdate);
									break;
								case "publisher_group":
									// A publisher_detail child becomes a card only with
									// publisherInfo, articles, and at least one video article that
									// createVideoCard accepts; non-video articles are skipped.
									if (playlistItemRaw.publisherInfo != null && playlistItemRaw.articles != null
											&& playlistItemRaw.type.equals("publisher_detail")) {
										List<MediaItem> publisherDetailList = new ArrayList<>(playlistItemRaw.articles.length);
										for (Article listObj : playlistItemRaw.articles) {
											if (listObj.type.equals("video")) {
												MediaItem publisherChannel = createVideoCard(requestId, listObj, urlForUpdate);
												if (publisherChannel != null) {
													publisherDetailList.add(publisherChannel);
												}
											}
										}
										if (!publisherDetailList.isEmpty()) {
											feedItem = new PublisherDetailCard(playlistItemRaw.type,
													playlistItemRaw.timestamp, playlistItemRaw.publisherInfo, playlistItemRaw.publishTimestamp,
													publisherDetailList, createItemInfo(requestId, playlistItemRaw, urlForUpdate), provider);
										}
									}
									break;
								default:
									feedItem = MiscUtils.createNewsItem(normalCardType, config, provider,
											requestId, NewsEntry.from(playlistItemRaw, requestId), urlForUpdate);
									break;
							}
							if (null != feedItem)
									subitems.add(feedItem);
						}
						// hot_topic and local_news are tracked by hotTopicId, other playlists by
						// their type name; a null id becomes an empty string.
						String trackingId = (item.type.equals("hot_topic")
								|| item.type.equals("local_news")) ? item.hotTopicId : item.type;
						card = new Playlist2(item.title != null ? item.title : "",
								trackingId != null ? trackingId : "",
								null,
								item.moreId,
								item.type,
								provider,
								subitems,
								UrlUtils.parseUri(item.logo),
								item.summary,
								createItemInfo(requestId, item, urlForUpdate));
					}
					break;
				case "multi_image":
					// The cast requires createNewsItem to return a DualImageItem for MULTI_IMAGE,
					// or a ClassCastException is thrown.
					card = (DualImageItem) MiscUtils.createNewsItem(NewsCardType.MULTI_IMAGE, config,
							provider, requestId, NewsEntry.from(item, requestId), urlForUpdate);
					break;
				case "top_news":
					card = (LogoItem) MiscUtils.createNewsItem(topynCardType, config, provider,
							requestId, NewsEntry.from(item, requestId), urlForUpdate);
					break;
				case "video":
					card =  createVideoCard(requestId, item, urlForUpdate);
					break;
				case "image_gallery":
				case "gif":
				case "mp4":
					// Galleries need a title, a category, at least three thumbnails whose first
					// three are non-empty, and a non-empty images array.
					if (item.title == null || item.category == null) {
						break;
					}
					if (item.thumbnails == null || item.thumbnails.length < 3
							|| TextUtils.isEmpty(item.thumbnails[0])
							|| TextUtils.isEmpty(item.thumbnails[1])
							|| TextUtils.isEmpty(item.thumbnails[2])) {
						break;
					}
					if (item.images == null || item.images.length == 0) {
						break;
					}
					List<GalleryItem.SourceDetail> images = new ArrayList<>(item.images.length);
					for (ImageRaw imgRaw : item.images) {
						if (imgRaw == null || imgRaw.width <= 0 || imgRaw.height <= 0) {
							continue;
						}
						Uri imgUrl = UrlUtils.parseUri(imgRaw.url);
						Uri gifUrl = UrlUtils.parseUri(imgRaw.thumbUrl);
						Uri mp4Url = UrlUtils.parseUri(imgRaw.previewUrl);
						// A normal image needs a non-null url Uri, while gif and mp4 images need a
						// thumbUrl Uri, and other types are rejected. An image with a thumbUrl is
						// also kept only if it has a previewUrl: a gif with thumb and preview
						// passes, a gif with only a thumb does not.
						boolean correctFormat = "normal".equals(imgRaw.type) ? imgUrl != null
								: "gif".equals(imgRaw.type) ? gifUrl != null
										: "mp4".equals(imgRaw.type) && gifUrl != null;
						if (correctFormat && (gifUrl == null || mp4Url != null)) {
							images.add(new GalleryItem.SourceDetail(imgUrl, gifUrl, mp4Url, imgRaw.title, imgRaw.width, imgRaw.height));
						}
					}
					// If no image survives, or later no thumbnail parses, no gallery card is made.
					if (images.isEmpty()) {
						break;
					}
					List<Uri> thumbnails = new ArrayList<>(item.thumbnails.length);
					for (String thumbUrl : item.thumbnails) {
						Uri uri = UrlUtils.parseUri(thumbUrl);
						if (uri != null) {
							thumbnails.add(uri);
						}
					}
					if (thumbnails.isEmpty()) {
						break;
					}
					String labelType = null;
					String labelTxt = null;
					if (item.categoryMeta != null) {
						labelType = item.categoryMeta.key;
						labelTxt  = item.categoryMeta.value;
					}
					int shareCount = 0;
					int likeCount = 0;
					int dislikeCount = 0;
					List<NewsFeedItem.ReactionType> emotions = null;
					String[] sharedPeople = null;
					if (item.socialInfo != null) {
						shareCount = item.socialInfo.totalShareCount;
						likeCount = item.socialInfo.totalLikeCount;
						dislikeCount = item.socialInfo.totalDislikeCount;
						emotions = item.socialInfo.emotions;
						sharedPeople = item.socialInfo.sharedPeople;
					}
					Uri sourceUri = UrlUtils.parseUri(item.source);
					Uri posterUri = UrlUtils.parseUri(item.topImage);
					Uri publisherLogoUri = UrlUtils.parseUri(item.logo);
					card = new GalleryItem(item.title, item.type, item.sourceName,
							sourceUri, item.timestamp, labelType, labelTxt,
							shareCount, likeCount, dislikeCount, item.commentNum, item.shareUrl,
							item.reasonLabel, emotions, sharedPeople, posterUri, item.newsId,
							thumbnails, images, item.publisherInfo, item.publishTimestamp,
							createItemInfo(requestId, item, urlForUpdate),
							item.positiveTags, item.negativeTags, provider, item.reports, publisherLogoUri);

					break;
				case "publisher":
					if (item.publisherInfo != null) {
						card = new PublisherCard(item.type, item.timestamp, item.publisherInfo,
								item.publishTimestamp, createItemInfo(requestId, item, urlForUpdate), provider);
					}
					break;
				case "insta_clip":
					// Requires the insta clip flag from the channel info and a non-null
					// instaObject, which must be a Post for the cast.
					if (featureSettings != null && featureSettings.instaClipsEnabled && item.type.equals("insta_clip") &&
							item.instaObject != null) {
						card = new InstaClipCard(item.type, item.timestamp,
								(Post) item.instaObject, item.entryId, item.artifactId,
								createItemInfo(requestId, item, urlForUpdate), provider);
					}
					break;

			}

			if (null != card)
					result.add(card);
		}
		return result;
	}

	public final MediaItem createVideoCard(String requestId, Article item, String urlForUpdate) {
		// Returns null unless the article has title, category, originalUrl, videoInfo and a
		// non-null first thumbnail, and at least one thumbnail parses; duration, size and format
		// come from videoInfo.
		if (item.title == null || item.category == null) return null;
		if (item.originalUrl == null || item.thumbnails == null
				|| item.thumbnails.length == 0 || item.thumbnails[0] == null
				|| item.videoInfo == null) return null;

		List<Uri> thumbnails = new ArrayList<>(item.thumbnails.length);
		for (String thumbUrl : item.thumbnails) {
			Uri uri = UrlUtils.parseUri(thumbUrl);
			if (uri != null) {
				thumbnails.add(uri);
			}
		}
		if (thumbnails.isEmpty()) return null;
		String labelType = null;
		String labelTxt = null;
		if (item.categoryMeta != null) {
			labelType = item.categoryMeta.key;
			labelTxt  = item.categoryMeta.value;
		}
		// Social counts default to zero and the lists to null when socialInfo is absent.
		int shareCount = 0;
		int likeCount = 0;
		int dislikeCount = 0;
		List<NewsFeedItem.ReactionType> emotions = null;
		String[] sharedPeople = null;
		if (item.socialInfo != null) {
			shareCount = item.socialInfo.totalShareCount;
			likeCount = item.socialInfo.totalLikeCount;
			dislikeCount = item.socialInfo.totalDislikeCount;
			emotions = item.socialInfo.emotions;
			sharedPeople = item.socialInfo.sharedPeople;
		}

		Uri sourceUri = UrlUtils.parseUri(item.source);
		Uri videoUri = Uri.parse(item.originalUrl);
		if (null == videoUri)
			return null;
		Uri publisherLogoUri = UrlUtils.parseUri(item.logo);
		Uri posterUri = UrlUtils.parseUri(item.topImage);
		return new VideoCard(item.title, item.type, item.sourceName, videoUri, sourceUri, item.timestamp, labelType, labelTxt,
				shareCount, likeCount, dislikeCount, emotions, sharedPeople, posterUri, item.newsId, thumbnails,
				item.videoInfo.duration, item.videoInfo.width, item.videoInfo.height, item.videoInfo.size, item.videoInfo.format,
				item.videoInfo.resolution, publisherLogoUri, item.videoInfo.previewUrl,
				item.publisherInfo, item.publishTimestamp, createItemInfo(requestId, item, urlForUpdate),
				item.positiveTags, item.negativeTags, provider, item.reports);
	}
}
