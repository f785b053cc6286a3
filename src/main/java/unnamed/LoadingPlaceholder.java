/*
 * Drives a page-loading placeholder inside a LoadingView: a site icon centred in the host pulses
 * while loading, then fades and bursts out. load picks the icon source: a tinted glyph for the
 * NewsInternal source, otherwise the URL. attach builds the icon container once and adds it to the
 * host; show resets the view and starts the pulse; hide cancels it and either hides at once or
 * plays the burst. One AnimatorSet field holds whichever animation runs, and each path cancels it
 * before replacing it. attach must come before load, show or hide, since they read loadingView.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opera.android.LoadingView;
import com.opera.android.OperaThemeManager;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.FavoriteManager;
import com.opera.mini.pro.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LoadingPlaceholder implements LoadingView.LoadingController {

    /**
     * Rises linearly to 1 over the first 14% of each cycle, then falls back. At input 0.07 it
     * gives 0.5; at 0.5 it gives 1 - (0.57 - 0.14) = 0.57; at 1 it gives 1 - (1.14 - 0.14) = 0.
     */
    public static final Interpolator PULSE_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            final float ratio = 0.14f;
            if (input < ratio) {
                return input / ratio;
            }
            return 1 - ((input * (1 + ratio)) - ratio);
        }
    };

    /**
     * Set by attach and cleared by detach; load, show and hide read it.
     */
    public LoadingView loadingView;
    public String url;
    /**
     * Preset drawable from load. When it is non-null, resetView shows it instead of looking up an
     * icon for url.
     */
    public Drawable icon;

    public FrameLayout container;
    public ImageView iconView;
    public SyncedIconView syncedIconView;

    /**
     * The running pulse or burst, or null. hide does nothing while it is null.
     */
    public AnimatorSet animatorSet;

    @Override
    public void attach(LoadingView host) {
        Context context = host.getContext();
        // The container and its two icon views are built once and reused across attach calls; only
        // the host changes.
        if (container == null) {
            container = new FrameLayout(context);
            // The 1px padding on each side is why resetView adds 2 to the container size.
            container.setPadding(1, 1, 1, 1);
            // Both children share this MATCH_PARENT params object and overlap. resetView and
            // showIcon make one visible and hide the other.
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            iconView = new ImageView(context);
            iconView.setLayoutParams(lps);
            container.addView(iconView);

            syncedIconView = new SyncedIconView(context);
            syncedIconView.useBitmapCache = true;
            syncedIconView.setLayoutParams(lps);
            container.addView(syncedIconView);
        }
        this.loadingView = host;
        // addView throws if the container still has a parent, so detach must run before attaching
        // to another host.
        this.loadingView.addView(container);
    }

    @Override
    public void detach() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        // Host alpha is restored because the burst in hide fades it to 0.
        this.loadingView.setAlpha(1);
        this.loadingView.removeView(container);
        this.loadingView = null;
    }

    @Override
    public void hide(boolean animated, boolean robust) {
        // With no animation recorded, hide leaves the view untouched, including its visibility.
        if (this.animatorSet == null) return;

        this.animatorSet.cancel();
        AppUtils2.cancelImageLoad(iconView);

        // Without animation, the icon is cleared and the host made INVISIBLE immediately, the same
        // end state the burst listener reaches.
        if (!animated) {
            this.animatorSet = null;
            iconView.setImageDrawable(null);
            this.loadingView.setVisibility(View.INVISIBLE);
        } else {
            // Burst: the container fades out while scaling to 2.5x, and the host fades from 1 to
            // 0, all at once.
            ObjectAnimator epicenterAlpha = ObjectAnimator.ofFloat(container, "alpha", 0);
            ObjectAnimator epicenterScaleX = ObjectAnimator.ofFloat(container, "scaleX", 2.5f);
            ObjectAnimator epicenterScaleY = ObjectAnimator.ofFloat(container, "scaleY", 2.5f);
            ObjectAnimator loadingViewAlpha = ObjectAnimator.ofFloat(this.loadingView, "alpha", 1, 0);

            epicenterAlpha.setInterpolator(Interpolators2.DEFAULT);
            epicenterScaleX.setInterpolator(Interpolators2.DEFAULT);
            epicenterScaleY.setInterpolator(Interpolators2.DEFAULT);
            loadingViewAlpha.setInterpolator(Interpolators2.DEFAULT);

            this.animatorSet = new AnimatorSet();
            this.animatorSet.playTogether(epicenterAlpha, epicenterScaleX, epicenterScaleY, loadingViewAlpha);
            // Android calls onAnimationEnd after a cancel too, so this cleanup also runs when the
            // burst is cut short.
            this.animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorSet = null;
                    iconView.setImageDrawable(null);
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
            this.animatorSet.start();
        }
    }

    @Override
    public void show(boolean animated) {
        // resetView sizes and shows the container and picks the icon before the pulse starts.
        resetView();

        ObjectAnimator pulseAlphaFrom = ObjectAnimator.ofFloat(container, "alpha", 0.1f, 1);
        ObjectAnimator pulseScaleFromX = ObjectAnimator.ofFloat(container, "scaleX", 0.8f, 1);
        ObjectAnimator pulseScaleFromY = ObjectAnimator.ofFloat(container, "scaleY", 0.8f, 1);
        // animated only decides whether the host fades in from 0 over 100 ms. When it is false,
        // the host animates from 1 to 1 and stays opaque.
        ObjectAnimator loadingViewAlpha = ObjectAnimator.ofFloat(this.loadingView, "alpha", animated ? 0 : 1, 1);

        // Each pulse cycle lasts 1160 ms. With a repeat count of 3 the icon pulses 4 times, about
        // 4640 ms, before the set ends.
        final int PULSE_DURATION = 1160;
        pulseAlphaFrom.setDuration(PULSE_DURATION);
        pulseScaleFromX.setDuration(PULSE_DURATION);
        pulseScaleFromY.setDuration(PULSE_DURATION);

        pulseAlphaFrom.setRepeatCount(3);
        pulseScaleFromX.setRepeatCount(3);
        pulseScaleFromY.setRepeatCount(3);

        // With this interpolator, alpha climbs from 0.1 to 1 and scale from 0.8 to 1 quickly, then
        // both sink back to their start values over the rest of each cycle.
        pulseAlphaFrom.setInterpolator(PULSE_INTERPOLATOR);
        pulseScaleFromX.setInterpolator(PULSE_INTERPOLATOR);
        pulseScaleFromY.setInterpolator(PULSE_INTERPOLATOR);
        loadingViewAlpha.setInterpolator(Interpolators2.DEFAULT);

        loadingViewAlpha.setDuration(100);

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(pulseAlphaFrom, pulseScaleFromX, pulseScaleFromY, loadingViewAlpha);
        // animatorSet is not cleared when the pulse finishes, so a later hide still finds it and
        // runs.
        this.animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationFinished(Animator animation) {
                container.setAlpha(0);
            }
        });
        this.animatorSet.start();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void load(String url, Browser.NavigationSource source) {
        // Clearing icon first means a non-internal load falls back to URL lookup. For the internal
        // source, url keeps the value from the previous call.
        this.icon = null;
        if (source == Browser.NavigationSource.NewsInternal) {
            Resources res = this.loadingView.getContext().getResources();
            // The glyph's text size equals the favorite tile size: icon size plus side padding on
            // both sides, for example 48 + 2 * 8 = 64 px.
            final int iconSize = res.getDimensionPixelSize(R.dimen.favorite_grid_icon_size) +
                    res.getDimensionPixelSize(R.dimen.favorite_grid_item_padding_side) * 2;
            // mutate keeps the tint and size changes off other users of the same drawable state.
            TextBadgeDrawable td = (TextBadgeDrawable) GlyphDrawableLoader.loadGlyphDrawable(
                    this.loadingView.getContext(), R.string.glyph_readermode_load_view_icon).mutate();
            // MULTIPLY with the theme accent colour tints the glyph.
            final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                    OperaThemeManager.accentColor,
                    PorterDuff.Mode.MULTIPLY);
            td.state.paint.setColorFilter(colorFilter);
            td.invalidateSelf();
            TextBadgeDrawable.TextBadgeState state = td.state;
            boolean invalidate = false;
            // Layout and bounds are redone only when the size actually changed.
            if (state.textSize != (float) iconSize) {
                state.textSize = (float) iconSize;
                state.updateLayout();
                invalidate = true;
            }
            if (invalidate) {
                td.setBounds(0, 0, td.getIntrinsicWidth(), td.getIntrinsicHeight());
            }
            this.icon = td;
        } else {
            // A parsed URL is normalised through toString, and an unparseable one is kept as
            // given.
            URL u = AppUtils.parseUrl(url);
            this.url = u != null ? u.toString() : url;
        }
    }

    /**
     * Restores the container's size, alpha and visibility, then chooses the icon. It uses the
     * preset icon first, then a favorite's icon URL loaded into iconView, then an RSS glyph for
     * feed URLs, and otherwise SyncedIconView keyed by the URL.
     */
    public void resetView() {
        // Any running set is cancelled first, so a hide burst's end cannot undo the reset below.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        Resources res = this.loadingView.getContext().getResources();

        // Start with fav icon size settings.
        final int favIconSize = res.getDimensionPixelSize(R.dimen.favorite_grid_icon_size);
        final int favIconMargin = res.getDimensionPixelSize(R.dimen.favorite_grid_item_padding_side);

        // Example: a 48 px icon with 8 px side margins gives 64 px, and the container becomes 66
        // px.
        final int favSize = favIconSize + 2 * favIconMargin;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                favSize + 2, // 2 to compensate for the 1px padding
                favSize + 2  // 2 to compensate for the 1px padding
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.setLayoutParams(lp);
        // Alpha and visibility are reset because hide leaves the container at alpha 0 and the host
        // transparent or INVISIBLE.
        this.container.setAlpha(1);
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setAlpha(1f);

        if (this.icon != null) {
            // A preset icon takes precedence over the URL-based lookup.
            showIcon(this.icon, 0);
        } else {
            String iconName = getFavoriteTitle(this.url);

            if (!TextUtils.isEmpty(iconName)) {
                // Copied so the callback keeps the URL requested now, even if load later changes
                // this.url.
                final String url = this.url;
                this.syncedIconView.setVisibility(View.GONE);
                this.iconView.setPadding(0, 0, 0, 0);
                this.iconView.setVisibility(View.VISIBLE);
                // Loads the icon at favSize by favSize. IconLoadCallback receives this placeholder
                // and the captured URL.
                AppUtils2.loadImageInto(
                        this.iconView,
                        iconName,
                        favSize,
                        favSize,
                        8,
                        new IconLoadCallback(this, url));
            } else {
                if (UrlUtils.isFeedUrl(this.url)) {
                    // Use generic RSS icon...
                    showIcon(GlyphDrawableLoader.loadGlyphDrawable(this.loadingView.getContext(), R.string.glyph_speed_dial_rss_button), res.getDimensionPixelSize(R.dimen.favorite_grid_item_padding_side));
                } else {
                    // With no favorite icon and no feed URL, SyncedIconView is asked for an icon
                    // by URL instead.
                    this.iconView.setVisibility(View.GONE);
                    this.syncedIconView.setVisibility(View.VISIBLE);
                    this.syncedIconView.setIconName(this.url);
                }
            }
        }
    }

    /**
     * Shows a drawable in iconView with equal padding on all sides and hides the synced view. The
     * RSS glyph is inset by the side padding, while the preset icon uses 0.
     */
    public final void showIcon(final Drawable icon, int padding) {
        this.syncedIconView.setVisibility(View.GONE);
        this.iconView.setPadding(padding, padding, padding, padding);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageDrawable(icon);
    }

    /**
     * Returns an icon URL, not a title. It returns the icon URL of a favorite saved under exactly
     * this URL, even if that value is empty. Otherwise it returns the first non-empty icon URL
     * among speed-dial favorites on the same host, then among saved pages on that host. It returns
     * null if none is found.
     */
    public static String getFavoriteTitle(String url) {
        FavoriteManager favoriteManager = AppContext.getFavoriteManager();
        FavoriteItem exactItem = favoriteManager.findByUrl(url);
        if (exactItem != null) return exactItem.getIconUrl();

        String hostName = UrlUtils.getHostName(url);
        // A URL with no host name ends the search with null.
        if (hostName.isEmpty()) return null;

        // The two searches differ in the filter's boolean argument: false here for the speed-dial
        // folder, true below for saved pages.
        FavoriteManager.HostFilter speedDialHostFilter = new FavoriteManager.HostFilter(hostName, false);
        List<FavoriteItem> favoriteItems = favoriteManager.findAll(speedDialHostFilter, ((SavedPageHolder) favoriteManager).speedDialFolder);
        for (FavoriteItem item : favoriteItems) {
            if (!TextUtils.isEmpty(item.getIconUrl())) return item.getIconUrl();
        }

        NativeFolderFavorite savedPagesRoot = ((SavedPageHolder) favoriteManager).savedPagesRoot;
        // Without a saved-pages root, the second search is skipped by using an empty list.
        if (savedPagesRoot == null) {
            favoriteItems = new ArrayList<>();
        } else {
            FavoriteManager.HostFilter bookmarkHostFilter = new FavoriteManager.HostFilter(hostName, true);
            favoriteItems = favoriteManager.findAll(bookmarkHostFilter, savedPagesRoot);
        }
        for (FavoriteItem item : favoriteItems) {
            if (!TextUtils.isEmpty(item.getIconUrl())) return item.getIconUrl();
        }
        return null;
    }
}
