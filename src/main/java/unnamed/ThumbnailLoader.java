/*
 * Loads favorites as thumbnail items and hands them to a listener. reload clears the items list
 * and schedules loadItems on a background task. loadItems asks the favorite manager for maxCount
 * favorites, maps each to a ThumbnailItem and reports at most maxCount of them. Each item loads
 * its own bitmap later, either through the image loader or as a text avatar drawn from its URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ConditionVariable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThumbnailLoader {

    public final int maxCount;
    public final List<FavoriteItem> items;
    public ThumbnailListener listener;

    public ThumbnailLoader(int maxCount) {
        this.maxCount = maxCount;
        this.items = new ArrayList<>(maxCount);
    }

    public void loadItems() {
        // This appends rather than replaces, which is why reload clears items before scheduling
        // the load.
        items.addAll(AppContext.getFavoriteManager().getFavorites(maxCount));
        List<ThumbnailItem> thumbItems = new ArrayList<>(items.size());
        for (FavoriteItem item : items) {
            thumbItems.add(new ThumbnailItem(item.getId(), item.getTitle(), item.getUrl(),
                    item.getThumbnailPath()));
        }
        // The result is capped at maxCount even if the manager returns more. With maxCount 8 and
        // 10 favorites, the first 8 are delivered.
        int numItems = maxCount;
        if (thumbItems.isEmpty()) {
            List<BaseThumbnailItem> empty = Collections.emptyList();
            // With no listener set, the loaded list is dropped. An empty load still reports an
            // empty list rather than skipping the callback.
            if (listener != null) {
                listener.onLoaded(empty);
            }
        } else {
            ArrayList<BaseThumbnailItem> result = new ArrayList<>(numItems);
            result.addAll(thumbItems.subList(0, Math.min(numItems, thumbItems.size())));
            if (listener != null) {
                listener.onLoaded(result);
            }
        }
    }

    public void reload() {
        items.clear();
        Checks.initNativeLibrary();
        FeatureFlags2.runOnBackground(this::loadItems, 32768);
    }

    public static class ThumbnailItem extends BaseThumbnailItem {

        public final long id;

        public ThumbnailItem(long id, String title, String url, String path) {
            super(title, url, path);
            this.id = id;
        }

        @Override
        public FavoriteBarAction createAction(IntentRouter2.Destination destination) {
            return new ShowFavoriteAction(id, url, destination);
        }

        @Override
        public void loadBitmap(Context context, int size, final ResultCallback<Bitmap> callback) {
            // No thumbnail path means no image, so the callback gets null right away.
            if (TextUtils.isEmpty(path)) {
                callback.onResult(null);
                return;
            }
            File file = new File(path);
            // A missing file or a non-empty one goes to ImageLoader at size by size. Only an
            // existing zero-length file falls through to a generated avatar.
            if (!file.exists() || (file.length() != 0)) {
                ImageLoader.load(AppContext.context, path,
                        size, size, 40, new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onResult(Bitmap bitmap, boolean isCacheHit) {
                                callback.onResult(bitmap);
                            }
                        });
                return;
            }
            // The avatar is text drawn in the color resolved for the URL. If the bitmap can't be
            // allocated, the callback receives null.
            Bitmap bitmap = BitmapUtils.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                UrlColorResolver colorResolver = new UrlColorResolver(context, url);
                AvatarModel model = AvatarModel.parse(context, url);
                int color = colorResolver.color;
                Canvas canvas = new Canvas(bitmap);
                new TextAvatar(context, size, size, 0, color, model).draw(canvas);
            }
            callback.onResult(bitmap);
        }

    }

    public static abstract class BaseThumbnailItem {
        public final String name;
        public final String url;
        public final String path;
        public Bitmap bitmap;

        public BaseThumbnailItem(String title, String url, String path) {
            this.name = title;
            this.url = url;
            this.path = path;
        }

        public abstract FavoriteBarAction createAction(IntentRouter2.Destination destination);

        public abstract void loadBitmap(Context context, int size, ResultCallback<Bitmap> callback);

        /**
         * Passes this item and the ConditionVariable to a BitmapCallback, which receives the
         * result of loadBitmap.
         */
        public void loadSync(Context context, int size, ConditionVariable conditionVariable) {
            loadBitmap(context, size, new BitmapCallback(this, conditionVariable));
        }
    }

    public interface ThumbnailListener {
        void onLoaded(List<BaseThumbnailItem> list);
    }
}
