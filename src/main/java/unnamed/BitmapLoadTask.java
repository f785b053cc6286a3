/*
 * Loads bitmaps for a list of thumbnail items on an AsyncTask background thread and gives the
 * resulting list to a callback. For each item it posts loadSync to the main thread, then blocks on
 * a ConditionVariable until the item opens it or the timeout passes. It then takes the item's
 * bitmap and clears the field. The output has one entry per input item in the same order, and a
 * null item list gives a null result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.ConditionVariable;

import java.util.ArrayList;
import java.util.List;

public final class BitmapLoadTask extends AsyncTask<List<? extends ThumbnailLoader.BaseThumbnailItem>, Void, List<Bitmap>> {
    public final Context context;
    public final int iconSize;
    public final ResultCallback callback;

    public BitmapLoadTask(Context context, int iconSize,
            List<? extends ThumbnailLoader.BaseThumbnailItem> items, ResultCallback callback) {
        this.context = context;
        this.iconSize = iconSize;
        this.callback = callback;
    }

    @Override
    public List<Bitmap> doInBackground(List<? extends ThumbnailLoader.BaseThumbnailItem>... params) {
        List<Bitmap> list = null;
        List<? extends ThumbnailLoader.BaseThumbnailItem> items = params[0];

        if (items != null) {
            list = new ArrayList<>(items.size());

            for (ThumbnailLoader.BaseThumbnailItem item : items) {
                // The wait below would deadlock on the main thread, because the posted load runs
                // there.
                MainThread.assertOffMainThread();
                // Load through the posted task and wait for it, at most for the timeout
                ConditionVariable loaded = new ConditionVariable();
                MainThread.post(() -> item.loadSync(context, iconSize, loaded));
                loaded.block(NotificationIconLoader.computeTimeout());
                // If the wait timed out the field may not be set yet; whatever it holds, null
                // included, is added, so positions still match the input.
                Bitmap bitmap = item.bitmap;
                // Clearing the field stops the item from keeping the bitmap after it is handed to
                // the list.
                item.bitmap = null;
                list.add(bitmap);
            }
        }

        return list;
    }

    @Override
    public void onPostExecute(List<Bitmap> result) {
        callback.onResult(result);
    }
}
