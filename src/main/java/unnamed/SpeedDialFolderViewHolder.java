/*
 * Shows a speed-dial folder as a grid of four thumbnails and a title. The constructor builds the
 * folder view and keeps its thumbnail views. Callers fill folderItems and dial, then call
 * updateViews (or refresh); recycle releases the loaders and clears both before the holder is
 * reused.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialFolderViewHolder extends BaseViewHolder<FavoriteContainer> {

    public final int itemSize;
    public final List<ImageView> itemViews;
    /**
     * Loaders for the folder's entries. Slot i in updateViews reads entry i, so only the first
     * four entries are ever shown.
     */
    public final List<HintPopup.ThumbnailLoader> folderItems = new ArrayList<>(4);
    public FavoriteContainer dial;

    public SpeedDialFolderViewHolder(Context ctx, ViewGroup parent) {
        super(ctx, parent);
        HintPopup.FavoriteFolderView root = new HintPopup.FavoriteFolderView(ctx);
        addIconView(root);
        itemViews = root.thumbnailViews;
        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.speed_dial_folder_item_size);
    }

    @Override
    public void recycle() {
        // Each loader is released before the list is cleared, so nothing from the previous binding
        // stays with the holder.
        for(int i = 0; i < folderItems.size(); ++i) {
            HintPopup.ThumbnailLoader loader = folderItems.get(i);
            loader.release();
        }
        folderItems.clear();
        dial = null;
    }

    public static void refresh(SpeedDialFolderViewHolder vh) {
        vh.updateViews();
    }

    public final void updateViews() {
        Bitmap bmp;
        // This assumes itemViews holds at least four views. A slot with no loader, or whose loader
        // has neither a bitmap nor a request, gets a null bitmap, which clears any image left over
        // from an earlier binding.
        for(int i = 0; i < 4; ++i) {
            ImageView v = itemViews.get(i);
            bmp = null;
            if(folderItems.size() > i) {
                HintPopup.ThumbnailLoader thumbnail = folderItems.get(i);
                if(thumbnail.thumbnail != null) {
                    bmp = thumbnail.thumbnail;
                }
                else if(thumbnail.imageRequest != null) {
                    // No bitmap yet: render the placeholder into a square bitmap
                    bmp = Bitmap.createBitmap(thumbnail.size, thumbnail.size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    thumbnail.imageRequest.draw(canvas);
                }
            }

            v.setImageBitmap(bmp);
        }

        // With no dial, or a dial not yet loaded, the title is left unchanged and a
        // FavoriteTitleTask is passed to CrashReporter with 0.1f as the sampling argument. For a
        // loaded dial that is synced and has an empty title, a fixed string resource is shown
        // instead.
        if(dial == null || !dial.isLoaded()) {
            CrashReporter.reportWithSampling(new FavoriteTitleTask((dial == null) ? null : MiscUtils.buildFavoriteSnapshot(dial)), 0.1f);
        }
        else {
            String title = dial.getTitle();
            if(dial.isSynced() && TextUtils.isEmpty(title)) {
                titleView.setText(R.string.synced_speed_dials_no_title);
            }
            else {
                titleView.setText(title);
            }
        }
    }
}
