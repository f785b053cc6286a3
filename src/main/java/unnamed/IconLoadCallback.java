package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

/**
 * Receives the favorite icon that the loading placeholder asked for. The icon is shown only while
 * the placeholder still loads the URL it was asked for; when no icon could be loaded, the synced
 * icon view draws one from the URL instead.
 */
public class IconLoadCallback extends ImageLoader.ImageLoadCallback {
    public final LoadingPlaceholder placeholder;
    public final String url;

    public IconLoadCallback(LoadingPlaceholder placeholder, String url) {
        this.placeholder = placeholder;
        this.url = url;
    }

    @Override
    public void onResult(Bitmap bitmap, boolean isCacheHit) {
        // A placeholder that moved on to another URL keeps what it shows now.
        if (!TextUtils.equals(placeholder.url, url) || placeholder.iconView == null) {
            return;
        }
        if (bitmap != null) {
            placeholder.showIcon(new BitmapDrawable(placeholder.iconView.getResources(), bitmap), 0);
        } else {
            placeholder.iconView.setVisibility(View.GONE);
            placeholder.syncedIconView.setVisibility(View.VISIBLE);
            placeholder.syncedIconView.setIconName(url);
        }
    }
}
