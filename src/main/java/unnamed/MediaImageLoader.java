/*
 * Reads images from a content provider into ImageItem lists and watches a provider URI for
 * changes. loadImages and refreshImages both wrap queryImages in a Flowable subscribed on the IO
 * dispatcher, so the query runs per subscription and off the caller's thread. queryImages builds
 * the projection, the sort order and an optional row limit, then walks the cursor, keeping rows
 * that have a non-empty file path. observeContent registers an observer that emits notifyToken
 * once at registration and again on each change. The observer is removed when the emitter is
 * cancelled.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MediaImageLoader {
    /**
     * Shared marker passed to emitters; its identity, not any content, signals that the images may
     * have changed.
     */
    public static final Object notifyToken = new Object();

    /**
     * Immutable description of one query; both constructors accept a content type but do not store
     * it.
     */
    public static class QueryParams {
        public final String[] selectionArgs;
        public final Uri uri;
        public final String selection;
        /**
         * Maximum row count appended to the sort order; null means no limit, and the four-argument
         * constructor always sets null.
         */
        public final Integer limit;

        public QueryParams(ContentTypes.ContentType contentType, Uri uri, String selection,
                            String[] selectionArgs) {
            this.uri = uri;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.limit = null;
        }

        public QueryParams(ContentTypes.ContentType contentType, Uri uri, String selection, String[] selectionArgs, Integer limit) {
            this.uri = uri;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.limit = limit;
        }
    }

    public final ContentResolver contentResolver;
    public final DispatcherProvider dispatcherProvider;
    public final Map<ContentTypes.ContentType, Flowable<List<ImageItem>>> flowsByType = new HashMap();

    public MediaImageLoader(ContentResolver contentResolver, DispatcherProvider dispatcherProvider) {
        this.contentResolver = contentResolver;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Joins count copies of item with the separator padded by single spaces, e.g. (3, "?", "OR")
     * gives "? OR ? OR ?". A count of 1 or less returns item alone.
     */
    public static String repeatJoin(int i, String item, String separator) {
        StringBuilder stringBuilder = new StringBuilder(item);
        while (true) {
            i--;
            if (i <= 0) {
                return stringBuilder.toString();
            }
            stringBuilder.append(" ");
            stringBuilder.append(separator);
            stringBuilder.append(" ");
            stringBuilder.append(item);
        }
    }

    /**
     * Nothing is queried when this method is called; each subscription reruns queryImages on the
     * IO scheduler.
     */
    public Flowable<List<ImageItem>> loadImages(final QueryParams queryParams,
                             Object trigger) throws Exception {
        return Flowable.fromCallable(() -> queryImages(contentResolver, queryParams)).subscribeOn(this.dispatcherProvider.io());
    }

    /**
     * Builds the same deferred query as loadImages.
     */
    public Flowable<List<ImageItem>> refreshImages(final QueryParams queryParams,
                                Object trigger) throws Exception {
        return Flowable.fromCallable(() -> queryImages(contentResolver, queryParams)).subscribeOn(this.dispatcherProvider.io());
    }

    /**
     * Returns column positions in the projection order used by queryImages: path, size, id, date
     * added and MIME type. A null cursor gives null, and a missing column gives -1 from
     * getColumnIndex.
     */
    public static int[] columnIndexes(Cursor cursor) {
        return cursor == null ? null : new int[]{cursor.getColumnIndex("_data"), cursor.getColumnIndex("_size"), cursor.getColumnIndex("_id"), cursor.getColumnIndex("date_added"), cursor.getColumnIndex("mime_type")};
    }

    public static List<ImageItem> queryImages(ContentResolver contentResolver, QueryParams queryParams) {
        String[] projection = new String[]{"_data", "_size", "_id", "date_added", "mime_type"};
        String sortOrder = "%s DESC";
        // Yields "date_added DESC", so the newest images come first.
        sortOrder = String.format(Locale.US, sortOrder, new Object[]{"date_added"});
        if (queryParams.limit != null) {
            // The limit rides on the sort order, e.g. a limit of 50 gives "date_added DESC LIMIT
            // 50".
            sortOrder = StringUtils.newBuilder(sortOrder).append(String.format(Locale.US, " LIMIT %s", new Object[]{queryParams.limit})).toString();
        }
        List<ImageItem> items = new ArrayList();
        // When query returns null, columnIndexes also returns null, the loop is skipped and the
        // result is an empty list.
        Cursor cursor = contentResolver.query(queryParams.uri, projection, queryParams.selection, queryParams.selectionArgs, sortOrder);
        try {
            int[] columnIndexes = columnIndexes(cursor);
            if (columnIndexes != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int dataIndex = columnIndexes[0];
                    ImageItem imageItem = null;
                    String string = cursor.getString(dataIndex);
                    // Rows with a null or empty path produce no item and are skipped.
                    if (!TextUtils.isEmpty(string)) {
                        // The content URI is the query URI with the row id appended, and the added
                        // time is converted from seconds to milliseconds, e.g. 12 becomes 12000.
                        imageItem = new ImageItem(string, cursor.getInt(columnIndexes[1]), ContentUris.withAppendedId(queryParams.uri, cursor.getInt(columnIndexes[2])), TimeUnit.SECONDS.toMillis(cursor.getLong(columnIndexes[3])));
                    }
                    if (imageItem != null) {
                        items.add(imageItem);
                    }
                    cursor.moveToNext();
                }
            }
            // Closed here on success; on failure the catch closes it, discards any error from
            // close and rethrows the original error.
            if (cursor != null) {
                cursor.close();
            }
            return items;
        } catch (Throwable error) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
            throw error;
        }
    }

    /**
     * Prepends the fixed text "_%." to value, e.g. "jpg" gives "_%.jpg".
     */
    public static String escapeLike(String value) {
        return StringUtils.concat("_%.", value);
    }

    public static void observeContent(final ContentResolver contentResolver, final QueryParams queryParams, final ChangeEmitter emitter) throws Exception {
        final ContentObserver observer = new ContentObserver(null) {
            @Override
            public boolean deliverSelfNotifications() {
                // Returning true lets changes this observer itself reports still reach emit.
                return true;
            }

            @Override
            public void onChange(boolean selfChange) {
                emitter.emit(MediaImageLoader.notifyToken);
            }
        };
        // Passing true also fires for changes to URIs beneath the query URI.
        contentResolver.registerContentObserver(queryParams.uri, true, observer);
        // Unregisters the observer once the emitter is cancelled.
        emitter.setCancellable(() -> contentResolver.unregisterContentObserver(observer));
        // An initial emission lets subscribers react once before any change occurs.
        emitter.emit(notifyToken);
    }
}
