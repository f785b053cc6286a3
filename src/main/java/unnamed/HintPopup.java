/*
 * Shows a hint as a popup anchored above the omni bar's left container, with its layout picked
 * from the hint type, and bundles helpers for speed-dial folders. HintPopup registers a navigation
 * handler on the event bus when attached and unregisters it on every show or hide, so the handler
 * calls onShow at most once per attach. ThumbnailLoader falls back from a local file to a URL
 * avatar to a placeholder and asks its SpeedDialFolderViewHolder to refresh after each change.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.hints.HintManager;
import com.opera.mini.pro.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class HintPopup extends HintView {

    public final HintManager.HintType type;

    @Exposed
    public HintPopup(Activity activity, HintManager.HintType type) {
        super(activity, layoutId(type), type == HintManager.HintType.ADBLOCK_ACHIEVEMENT);
        this.type = type;
        // The anchor rect comes from the activity's view with id omni_bar_left_container, and the
        // popup is placed above it.
        HintView.ActivityAnchor anchorView = new HintView.ActivityAnchor(activity, R.id.omni_bar_left_container);
        popup.setAnchorRectProvider(new HintView.AnchorRectProvider(anchorView));
        popup.placement = PopupView.Placement.ABOVE;
    }

    @Override
    public void onShow() {
        // Unregistering first means a navigation or bar event that arrives after showing does not
        // call onShow again.
        EventBus.unregisterQuietly(eventHandler);
        super.onShow();
    }

    @Override
    public void onHide() {
        EventBus.unregisterQuietly(eventHandler);
        super.onHide();
    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
        // Registration happens only here, after the superclass attach, so the handler stays live
        // from attach until the next show or hide.
        EventBus.register(eventHandler);
    }

    @Override
    public HintManager.HintType getType() {
        return type;
    }

    public final NavigationEventHandler eventHandler = new NavigationEventHandler();

    public void setTitleHidden(boolean hidden) {
        rootView.findViewById(R.id.hint_popup_header).setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        ((TextView) rootView.findViewById(R.id.hint_popup_text)).setText(message);
    }

    private static int layoutId(HintManager.HintType type) {
        int ordinal = type.ordinal();
        // Ordinal 3 selects the adblock layout, ordinal 5 the data-savings layout, and every other
        // type the generic hint layout.
        return ordinal != 3 ? ordinal != 5 ? R.layout.hint_popup : R.layout.data_savings_popup
                : R.layout.hint_adblock_popup;
    }

    public class NavigationEventHandler {

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            // Only a navigation of the active tab shows the popup.
            if (!event.tab.isActive()) return;
            onShow();
        }

        @RuntimeMethodAnnotation
        public void onBarVisibilityChanged(BarVisibilityOperation operation) {
            // Only a bar that becomes hidden triggers onShow; a bar that becomes visible is
            // ignored.
            if (operation.visible) return;
            onShow();
        }

    }

    public static class FavoriteFolderView extends ConstraintLayout {

        public final List<ImageView> thumbnailViews;

        public FavoriteFolderView(Context context) {
            super(context);
            inflate(getContext(), R.layout.favorite_folder, this);
            // The four image views are kept in the fixed order im1 to im4, in a list that cannot
            // be modified.
            thumbnailViews = Collections.unmodifiableList(Arrays.asList(
                    (ImageView) findViewById(R.id.im1),
                    (ImageView) findViewById(R.id.im2),
                    (ImageView) findViewById(R.id.im3),
                    (ImageView) findViewById(R.id.im4)
            ));
        }

    }
    /**
     * Resolves one favorite's thumbnail and stays subscribed to that favorite's events until
     * release; thumbnail holds the current bitmap, task the in-flight file load, and lastUrl the
     * URL the current avatar was built for.
     */
    public static class ThumbnailLoader extends ImageLoader.ImageLoadCallback
            implements FreeMusicFooterItem.BookmarkEventListener {

        public final SpeedDialFolderViewHolder owner;
        public final FavoriteItem favorite;
        public final int size;
        public String lastUrl;

        public ImageLoader.RequestHandle task;
        public TextAvatar imageRequest;

        public Bitmap thumbnail;

        public ThumbnailLoader(SpeedDialFolderViewHolder owner, FavoriteItem favorite, int size) {
            this.owner = owner;
            this.favorite = favorite;
            this.size = size;
            favorite.listeners.add(this);
        }

        @Override
        public void onBookmarkEvent(FavoriteItem updating, FreeMusicFooterItem.BookmarkEvent reason) {
            FavoriteItem current = favorite;
            // Events for this loader's own favorite trigger a reload only on a thumbnail or URL
            // change; an event for any other favorite is reported as a mismatch with snapshots of
            // both, sampled at 0.1.
            if (updating == current) {
                if (reason == FreeMusicFooterItem.BookmarkEvent.THUMBNAIL_CHANGED || reason == FreeMusicFooterItem.BookmarkEvent.URL_CHANGED)
                    load();
                return;
            }
            FavoriteMismatchError error = new FavoriteMismatchError(
                    reason,
                    MiscUtils.buildFavoriteSnapshot(updating),
                    MiscUtils.buildFavoriteSnapshot(current),
                    Objects.equals(updating.getId(), current.getId())
            );
            CrashReporter.reportWithSampling(error, 0.1f);
        }

        @Override
        public void onResult(Bitmap thumbnail, boolean fromCache) {
            // For a live favorite, the finished task is cleared and a null bitmap falls back to
            // the URL avatar or, with no URL, the placeholder; for a detached favorite, the bitmap
            // is recycled and a sampled error is reported instead of storing it.
            if (favorite.isAlive()) {
                task = null;
                if ((this.thumbnail = thumbnail) == null) {
                    if (favorite.hasUrl()) {
                        loadFromUrl();
                    } else {
                        loadPlaceholder();
                    }
                } else {
                    SpeedDialFolderViewHolder.refresh(owner);
                }
            } else {
                if (thumbnail != null) {
                    thumbnail.recycle();
                }
                float chance = 0.1f;
                DetachedFavoriteError error = new DetachedFavoriteError(MiscUtils.buildFavoriteSnapshot(favorite));
                CrashReporter.reportWithSampling(error, chance);
            }
        }

        /**
         * Unsubscribes, cancels any load and drops the avatar and lastUrl, so a later loadFromUrl
         * rebuilds the avatar even for the same URL.
         */
        public void release() {
            favorite.listeners.remove(this);
            cancelPending();

            imageRequest = null;
            lastUrl = null;
        }

        public final void cancelPending() {
            if (task != null) {
                ImageLoader.cancel(task);
                task = null;
            }
            thumbnail = null;
        }

        public final void loadPlaceholder() {
            cancelPending();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding unscaled in RGB_565, then scaling to size by size, yields a square
            // placeholder at the requested size with two bytes per pixel.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap placeholder = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.placeholder, options);

            if (placeholder != null) {
                thumbnail = Bitmap.createScaledBitmap(placeholder, size, size, true);
                // createScaledBitmap can return the source bitmap itself when no scaling is
                // needed, so the source is recycled only when a separate copy was made.
                if (thumbnail != placeholder) {
                    placeholder.recycle();
                }
            }
            SpeedDialFolderViewHolder.refresh(owner);
        }

        public final void loadFromUrl() {
            String url = favorite.getUrl();
            // An unchanged URL skips the rebuild entirely; otherwise any pending load and bitmap
            // are cleared before the holder is refreshed.
            if (!TextUtils.equals(lastUrl, url)) {
                lastUrl = url;
                imageRequest = GridItemFactory.createGridItem(owner.context,
                        size,
                        size,
                        new UrlColorResolver(owner.context, url).color,
                        AvatarModel.forUrl(owner.context, url),
                        false,
                        true);

                cancelPending();
                SpeedDialFolderViewHolder.refresh(owner);
            }
        }

        public void load() {
            String localPath = favorite.getThumbnailPath();
            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                // A path whose file is missing still goes to the image loader; only an existing
                // empty file falls back to the URL avatar.
                if (!file.exists() || file.length() > 0) {
                    cancelPending();
                    task = ImageLoader.load(
                            AppContext.context,
                            localPath,
                            size,
                            size,
                            56,
                            this
                    );
                } else {
                    loadFromUrl();
                }
            } else {
                if (favorite.hasUrl()) {
                    loadFromUrl();
                } else {
                    loadPlaceholder();
                }
            }
        }

    }

}
