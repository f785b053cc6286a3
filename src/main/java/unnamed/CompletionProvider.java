/*
 * Turns a typed prefix into at most one suggestion. The favorite manager lists the speed dial
 * folder's entries that pass a FavoriteFilter built from the mode value and the prefix, and
 * resolve keeps the one with the highest activation count. loadIcon decodes that entry's thumbnail
 * file, and the winner, its count, the highlight color and the icon are packed into a
 * TextPaintHolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.opera.android.favorites.FavoriteManager;

import java.util.List;

/**
 * Completes the address field from the speed dials: of those whose title starts with the typed
 * text (and that the filter mode lets through), the most often opened one.
 */
public class CompletionProvider implements StringResolver2 {
    public final Context context;
    public final FavoriteManager favoriteManager;
    public final MiniSettingsChannel.FilterMode mode;
    public final int highlightColor;
    public final int iconSize;

    public CompletionProvider(Context context, FavoriteManager favoriteManager, DispatcherProvider schedulers,
                              MiniSettingsChannel.FilterMode mode, int highlightColor, int iconSize) {
        this.context = context;
        this.favoriteManager = favoriteManager;
        this.mode = mode;
        this.highlightColor = highlightColor;
        this.iconSize = iconSize;
    }

    @Override
    public PendingNavigation resolve(String prefix) {
        // An empty or null prefix gets no suggestion, without querying the favorites.
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        // The manager is also cast to SavedPageHolder to reach the speed dial folder that the
        // search is limited to.
        List<FavoriteItem> matches = favoriteManager.findAll(new FavoriteFilter(mode.value, prefix),
                ((SavedPageHolder) favoriteManager).speedDialFolder);
        FavoriteItem best = null;
        // Starting below zero lets an entry with a count of 0 still win. Because the test is
        // strict greater-than, a tie keeps the earlier entry, so counts 3, 5, 5 pick the second.
        int bestCount = -1;
        for (FavoriteItem item : matches) {
            int count = favoriteManager.getActivationCount(item);
            if (count > bestCount) {
                best = item;
                bestCount = count;
            }
        }
        // No match in the folder gives no suggestion.
        if (best == null) {
            return null;
        }
        return new TextPaintHolder(context, highlightColor, best.getTitle(), best.getUrl(), bestCount, loadIcon(best), best);
    }

    /** The speed dial's thumbnail at the icon size, or null when it has none. */
    public final Drawable loadIcon(FavoriteItem item) {
        String path = item.getThumbnailPath();
        // A missing path or a file that does not decode leaves the entry without an icon.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        Drawable icon = new BitmapDrawable(context.getResources(), bitmap);
        // The bounds are square, iconSize by iconSize, whatever the bitmap's own dimensions.
        icon.setBounds(0, 0, iconSize, iconSize);
        return icon;
    }
}
