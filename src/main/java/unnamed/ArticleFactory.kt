/*
 * Turns one row of the stream cursor into a feed item, and the type string picks the class:
 * gallery, dual-image, logo, video or plain item. fromCursor first reads the columns every type
 * shares: social counts, reactions, follow card, ranking reasons and image URIs. The type branch
 * then adds its own columns, or queries the images provider through loadThumbnails and
 * loadImageDetails. Rows it cannot use come back as null. getOpenType throws for a missing or
 * unknown open type, and because it runs before the branch, that applies to every type.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Pair
import org.json.JSONException
import org.json.JSONObject
import unnamed.BaseMediaItem.OpenType
import unnamed.GalleryItem.SourceDetail
import unnamed.NewsFeedItem.ReactionType
import unnamed.NewsfeedContract.ImagesTable.IMAGES_URI
import unnamed.StreamItemStore.IMAGE_COLUMNS
import unnamed.StreamItemStore.IMAGE_SELECTION
import unnamed.StreamItemStore.VIDEO_SELECTION

class ArticleFactory {
    @JvmField
    val TAG: String? = ArticleFactory::class.simpleName

    /**
     * Column indexes are positional, so the cursor must come from a query whose projection matches
     * every index read here.
     */
    @Throws(InvalidDataException::class, ErrorCodeException::class)
    fun fromCursor(context: Context, stream: ItemContext, cursor: Cursor, type: String): NewsFeedItem? {
        // Only gallery rows may lack column 6 or 7. Any other row missing either is returned as
        // null before anything else is read.
        if (type != "image_gallery" &&
            (cursor.isNull(6) || cursor.isNull(7))
        ) {
            return null
        }
        // Ranking reasons from column 35 are optional. A null column, or a JSONException or
        // InvalidDataException while parsing, leaves reasonPair null, so both reason lists passed
        // on are null.
        var reasonPair: Pair<List<ContentItem>, List<ContentItem>>? = null
        try {
            val jsonString =
                AppUtils2.getColumnValue(cursor, 35) as String?
            if (jsonString != null) {
                reasonPair = ReasonMapCodec.parseItemPair(JSONObject(jsonString))
            }
        } catch (e: JSONException) {
        } catch (e: InvalidDataException) {
        }

        val itemId =
            AppUtils2.getNonNull(cursor, 11) as String
        val displayId =
            AppUtils2.getNonNull(cursor, 0) as String
        val comments =
            AppUtils2.getColumnValue(cursor, 12) as String?
        val likes =
            AppUtils2.getColumnValue(cursor, 13) as String?
        val shares =
            AppUtils2.getColumnValue(cursor, 14) as String?
        val people =
            AppUtils2.getColumnValue(cursor, 15) as String?
        val postType =
            AppUtils2.getColumnValue(cursor, 16) as String?
        val userLike =
            AppUtils2.getColumnValue(cursor, 17) as String?
        val social =
            FeedInfo(itemId, displayId, comments, likes, shares, people, postType, userLike)
        // Runs for every type, so a bad opentype column throws for gallery and video rows too,
        // even though neither passes openType to its item.
        val openType = getOpenType(cursor, type)

        val reactionCsvStr = AppUtils2.getColumnValue(cursor, 36) as String?
        var reactions: MutableList<ReactionType>? = null
        // A null column gives a null list, not an empty one. Otherwise the text is split on commas
        // and each part that ReactionType.fromName returns null for is dropped, e.g. "a,b" where
        // only a is recognized gives [a].
        if (reactionCsvStr != null) {
            reactions = mutableListOf()
            for (segment in Regex(",").split(reactionCsvStr, 0)) {
                val reaction = ReactionType.fromName(segment)
                if (reaction != null) {
                    reactions.add(reaction)
                }
            }
        }

        // Unlike reactions, the comma-separated parts are kept as a raw array with no filtering;
        // the array is null when column 48 is null.
        val followStr =
            AppUtils2.getColumnValue(cursor, 48) as String?
        val followActions = followStr?.split(Regex(","))?.toTypedArray()

        // The follow card is built only when columns 37, 38 and 39 are all non-null; otherwise
        // followInfo is null for every item type.
        val hasFullFollowData =
            !cursor.isNull(37) && !cursor.isNull(38) && !cursor.isNull(39)

        val followInfo: CardInfo? = if (hasFullFollowData) {
            val followUserId =
                AppUtils2.getNonNull(cursor, 37) as String
            val followDisplayName =
                AppUtils2.getNonNull(cursor, 38) as String
            val followSupportStatus =
                AppUtils2.getNonNull(cursor, 39) as String
            val followImageUrl =
                AppUtils2.getColumnValue(cursor, 40) as String?
            val followSourceUrl =
                AppUtils2.getColumnValue(cursor, 41) as String?
            val followTimestamp = cursor.getLong(42)
            val followLike =
                AppUtils2.getNonNull(cursor, 43) as Int
            val followUnlike =
                AppUtils2.getNonNull(cursor, 44) as Int
            val followAction =
                AppUtils2.getColumnValue(cursor, 45) as String?
            CardInfo(
                followUserId,
                followDisplayName,
                followSupportStatus,
                followImageUrl,
                followSourceUrl,
                followTimestamp,
                followLike,
                followUnlike,
                followAction
            )
        } else null

        // Both are null when the reasons JSON was absent or failed to parse.
        val positiveReasons = reasonPair?.first
        val negativeReasons = reasonPair?.second
        val sourceName =
            AppUtils2.getNonNull(cursor, 2) as String
        val imageType =
            AppUtils2.getColumnValue(cursor, 4) as String?

        val timestamp =
            AppUtils2.getColumnValue(cursor, 9) as String?
        val imageBase =
            Uri.parse(AppUtils2.getNonNull(cursor, 5) as String)
        // The fallback keeps these Uris non-null for gallery rows, the only rows that can reach
        // here with column 6 or 7 null.
        val imageSmall =
            Uri.parse(AppUtils2.getColumnValue(cursor, 6) as String? ?: "")
        val imageLarge =
            Uri.parse(AppUtils2.getColumnValue(cursor, 7) as String? ?: "")
        val imageMetadataUri =
            UrlUtils.parseUri(AppUtils2.getColumnValue(cursor, 8) as String?)
        val orderTimeMillis =
            AppUtils2.getLongOrThrow(cursor, 10)
        val messageId =
            AppUtils2.getLongOrThrow(cursor, 50)
        val imageCategory =
            AppUtils2.getColumnValue(cursor, 18) as String?
        val sourceId =
            AppUtils2.getColumnValue(cursor, 22) as String?
        val viewCount =
            AppUtils2.getOrDefault(cursor, 19, 0) as Int
        val shareCount =
            AppUtils2.getOrDefault(cursor, 31, 0) as Int
        val likeCount =
            AppUtils2.getOrDefault(cursor, 32, 0) as Int
        val contentSizeValue =
            AppUtils2.getNonNull(cursor, 54) as Int
        val keepKey =
            AppUtils2.getColumnValue(cursor, 55) as String?
        val userName =
            AppUtils2.getColumnValue(cursor, 56) as String?
        val userId =
            UrlUtils.parseUri(AppUtils2.getColumnValue(cursor, 47) as String?)
        val userImage =
            AppUtils2.getColumnValue(cursor, 24) as String?
        val designatorValue =
            AppUtils2.getOrDefault(cursor, 53, 0) as Int
        val startUri =
            UrlUtils.parseUri(AppUtils2.getColumnValue(cursor, 33) as String?)
        // Column 58 is read for every row, but only the plain NewsFeedItem branch uses it.
        val imageIndex =
            AppUtils2.getOrDefault(cursor, 58, 0) as Int

        // Each branch builds a different class. multi_image adds two URIs from columns 20 and 21,
        // top_news passes startUri in two argument slots, and any unlisted type becomes a plain
        // NewsFeedItem carrying imageIndex.
        return when (type) {
            "image_gallery" -> {
                getOpenType(cursor, type)
                val sourceName2 = stream.streamId

                // Gallery images come from the images provider, keyed by the stream id and the
                // id in column 0, not from the image columns of this row.
                val thumbnails = loadThumbnails(
                    context, sourceName2,
                    AppUtils2.getNonNull(cursor, 0) as String
                )
                val sourceDetails = loadImageDetails(
                    context, stream.streamId,
                    AppUtils2.getNonNull(cursor, 0) as String
                )

                // A gallery with no detail rows or no thumbnails is dropped. A provider query that
                // returns no cursor yields an empty list and also ends here.
                if (sourceDetails.isEmpty() || thumbnails.isEmpty()) {
                    null
                } else GalleryItem(sourceName, type, timestamp, imageMetadataUri, orderTimeMillis,
                    imageCategory, sourceId, viewCount, shareCount, likeCount,
                    contentSizeValue, keepKey, userName, reactions, followActions, userId,
                    userImage, thumbnails, sourceDetails, followInfo, messageId,
                    social, positiveReasons, negativeReasons, stream, designatorValue, startUri)
            }
            "multi_image" -> DualImageItem(sourceName, type, imageType, timestamp,
                imageBase, openType, imageSmall, imageLarge,
                imageMetadataUri, orderTimeMillis, imageCategory, sourceId,
                viewCount, shareCount, likeCount, contentSizeValue, keepKey, userName,
                reactions, followActions, userId, userImage,
                followInfo, messageId, social, positiveReasons, negativeReasons,
                stream, designatorValue, startUri,
                Uri.parse(AppUtils2.getNonNull(cursor, 20) as String),
                Uri.parse(AppUtils2.getNonNull(cursor, 21) as String))
            "top_news" -> LogoItem(sourceName, type, imageType, timestamp,
                imageBase, openType, imageSmall, imageLarge,
                imageMetadataUri, orderTimeMillis, imageCategory, sourceId,
                viewCount, shareCount, likeCount, contentSizeValue, keepKey, userName,
                reactions, followActions, userId, userImage, followInfo, messageId,
                social, positiveReasons, negativeReasons, stream, designatorValue, startUri, startUri)
            "video" -> {
                // Video rows need at least one provider thumbnail and a non-null column 24, since
                // userImage!! throws otherwise. Their extra values come from columns 25 to 30 and
                // 34, and column 30 defaults to 0xff when null.
                val thumbnails2 = loadThumbnails(context, stream.streamId,
                    AppUtils2.getNonNull(cursor, 0) as String)
                if (thumbnails2.isEmpty()) null else MediaItem(sourceName, type, timestamp,
                    imageLarge, imageMetadataUri, orderTimeMillis, imageCategory, sourceId,
                    viewCount, shareCount, likeCount, reactions, followActions, userId,
                    userImage!!, thumbnails2, AppUtils2.getLongOrThrow(cursor, 25),
                    AppUtils2.getLongOrThrow(cursor, 26), AppUtils2.getNonNull(cursor, 27) as Int,
                    AppUtils2.getNonNull(cursor, 28) as Int,
                    AppUtils2.getNonNull(cursor, 29) as Int,
                    AppUtils2.getOrDefault(cursor, 30, 0xff) as Int, startUri,
                    AppUtils2.getOrDefault(cursor, 34, 0) as Int,
                    followInfo, messageId, social, positiveReasons, negativeReasons,
                    stream, designatorValue)
            }
            else -> NewsFeedItem(sourceName, type, imageType, timestamp,
                imageBase, openType, imageSmall, imageLarge,
                imageMetadataUri, orderTimeMillis, imageCategory, sourceId,
                viewCount, shareCount, likeCount, contentSizeValue, keepKey, userName,
                reactions, followActions, userId, userImage,
                followInfo, messageId, social, positiveReasons,
                negativeReasons, stream, designatorValue, startUri, imageIndex)
        }
    }

    /**
     * Maps column 23 ("opentype", which StreamItemStore writes as OpenType.value) to an OpenType.
     * A null value or one that matches no constant throws InvalidDataException(23).
     */
    fun getOpenType(cursor: Cursor, itemType: String): OpenType {
        val value = AppUtils2.getColumnValue(cursor, 23) as String?
        val result: OpenType? = OpenType.values().firstOrNull { it.value == value }

        if (result != null) {
            return result
        }
        throw InvalidDataException(23)
    }

    /**
     * Reads every provider row matching IMAGE_SELECTION for this message and source into a
     * SourceDetail, in cursor order. A row that throws InvalidDataException is skipped while the
     * rest are kept, and a null cursor gives an empty list.
     */
    private fun loadImageDetails(
        context: Context,
        sourceId: String,
        messageId: String
    ): List<SourceDetail> {
        val details = ArrayList<SourceDetail>(10)

        context.contentResolver.query(
            IMAGES_URI,
            IMAGE_COLUMNS,
            IMAGE_SELECTION,
            arrayOf(messageId, sourceId), null
        )?.let { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    try {
                        details.add(
                            SourceDetail(
                                UrlUtils.parseUri(AppUtils2.getColumnValue(cursor, 1) as String?),
                                UrlUtils.parseUri(AppUtils2.getColumnValue(cursor, 2) as String?),
                                Uri.parse(AppUtils2.getNonNull(cursor, 3) as String),
                                AppUtils2.getColumnValue(cursor, 4) as String?,
                                AppUtils2.getNonNull(cursor, 5) as Int,
                                AppUtils2.getNonNull(cursor, 6) as Int
                            )
                        )
                    } catch (e: InvalidDataException) {
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        return details
    }

    /**
     * Collects the column-3 URI of every row matching VIDEO_SELECTION, skipping rows that throw
     * InvalidDataException. A null cursor or no rows gives an empty list, which makes fromCursor
     * drop the gallery or video item.
     */
    fun loadThumbnails(
        context: Context,
        sourceId: String,
        messageId: String
    ): List<Uri> {
        val thumbnails = ArrayList<Uri>(10)

        // The arguments go messageId first, then sourceId, as in loadImageDetails. They must
        // match the placeholder order in VIDEO_SELECTION.
        context.contentResolver.query(
            IMAGES_URI,
            IMAGE_COLUMNS,
            VIDEO_SELECTION,
            arrayOf(messageId, sourceId), null
        )?.let { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    try {
                        thumbnails.add(Uri.parse(AppUtils2.getNonNull(cursor, 3) as String))
                    } catch (e: InvalidDataException) {
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        return thumbnails
    }
}
