/*
 * Maps each ad view type number to an inflated layout and a matching view holder, using a
 * per-instance table of layout resources held in LayoutIds. createViewHolder tries the primary
 * layout for the type, hands the inflater one of two app-install layouts as fallback, then wraps
 * the view in a holder class chosen by the type, passing along the shared ClickTracker and a media
 * sub-layout. Holders that are ContentViewHolder instances get their icon size filled in after
 * creation. When no holder results, types listed in AdMobAd.placeholderTypes get a generic
 * placeholder holder and every other type gets null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.opera.mini.pro.R;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public abstract class BaseAdViewFactory implements ViewHolderFactory {

    /**
     * Read in createViewHolder to size the icons of ContentViewHolder binders; the constructor
     * always sets it to ad_source_icon_size, and being final it cannot be changed by subclasses.
     */
    @DimenRes
    public final int iconSizeRes;
    public final LayoutIds layoutIds;
    /**
     * Passed to every inflated holder except the plainAd branch, which uses ClickTracker.NORMAL
     * instead.
     */
    public final ClickTracker mediaScale;
    /**
     * Only read for cardsLayoutType: true builds a PlaceholderView, false a RecyclerViewHolder, on
     * the same inflated view.
     */
    public final boolean hasMedia;
    /**
     * Gates AD_CHOICES_TYPE; when false that type builds nothing and drops through to the
     * placeholder check at the end of createViewHolder.
     */
    public final boolean hasPlaceholder;

    public BaseAdViewFactory(final LayoutIds layoutIds, final boolean hasMedia, final boolean showPlaceholder,
                      final ClickTracker mediaScale) {
        this.layoutIds = layoutIds;
        this.hasMedia = hasMedia;
        this.hasPlaceholder = showPlaceholder;
        this.mediaScale = mediaScale;
        this.iconSizeRes =
                R.dimen.ad_source_icon_size;
    }

    public final View inflateOrNull(final ViewGroup parent,
                                    @LayoutRes final int layoutRes,
                                    @LayoutRes final int fallbackLayoutRes) {
        // A zero primary id disables the type even when a fallback id is set, since the fallback
        // is never consulted in that case.
        if (layoutRes == 0) {
            return null;
        }
        return ViewUtils.inflateView(parent, layoutRes, fallbackLayoutRes);
    }

    @Override
    public final ViewHolderBase createViewHolder(final ViewGroup parent, final int viewType) {
        // Stays null unless a branch builds a holder; branches are tested in order, so if two type
        // constants were equal the earlier branch would win.
        ViewHolderBase holder = null;
        // Small variants pass appInstallLayout as fallback and big ones appInstallLayoutAlt;
        // smallAdType tries contentLayout and bigAdType tries contentLayoutAlt, both ending in an
        // AdmobContentViewHolder from createContentHolder.
        if (viewType == ContentAdTypes.smallAdType) {
            final View contentView = inflateOrNull(parent, layoutIds.contentLayout, layoutIds.appInstallLayout);
            if (contentView != null) {
                holder = createContentHolder(contentView);
            }
        } else if (viewType == ContentAdTypes.bigAdType) {
            final View contentView = inflateOrNull(parent, layoutIds.contentLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (contentView != null) {
                holder = createContentHolder(contentView);
            }
        } else if (viewType == AppInstallAdTypes.smallAd) {
            // The three unified branches differ only in layout; all wrap the view with imageLayout
            // as the media sub-layout.
            final View unifiedView = inflateOrNull(parent, layoutIds.unifiedLayout, layoutIds.appInstallLayout);
            if (unifiedView != null) {
                holder = new ViewWrapper(unifiedView, mediaScale, layoutIds.imageLayout);
            }
        } else if (viewType == AppInstallAdTypes.bigAppAd) {
            final View unifiedView = inflateOrNull(parent, layoutIds.unifiedLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (unifiedView != null) {
                holder = new ViewWrapper(unifiedView, mediaScale, layoutIds.imageLayout);
            }
        } else if (viewType == AppInstallAdTypes.bigContentAd) {
            final View unifiedView = inflateOrNull(parent, layoutIds.unifiedLayoutAlt2, layoutIds.appInstallLayoutAlt);
            if (unifiedView != null) {
                holder = new ViewWrapper(unifiedView, mediaScale, layoutIds.imageLayout);
            }
        } else if (viewType == AppInstallAdTypes.plainAd) {
            // Passes 0 as fallback, so this type relies on expressLayout alone, and fixes the
            // click tracker to NORMAL rather than mediaScale.
            final View unifiedView = inflateOrNull(parent, layoutIds.expressLayout, 0);
            if (unifiedView != null) {
                holder = new ViewWrapper(unifiedView, ClickTracker.NORMAL, layoutIds.imageLayout);
            }
        } else if (viewType == ThumbnailRequest.SMALL_SIZE) {
            // Express holders take facebookMediaLayout as their media sub-layout.
            final View expressView = inflateOrNull(parent, layoutIds.expressLayoutAlt, layoutIds.appInstallLayout);
            if (expressView != null) {
                holder = new ExpressViewHolder(expressView, mediaScale, layoutIds.facebookMediaLayout);
            }
        } else if (viewType == ThumbnailRequest.LARGE_SIZE) {
            final View expressView = inflateOrNull(parent, layoutIds.expressLayoutAlt2, layoutIds.appInstallLayoutAlt);
            if (expressView != null) {
                holder = new ExpressViewHolder(expressView, mediaScale, layoutIds.facebookMediaLayout);
            }
        } else if (viewType == SizedEntry.SMALL_VALUE) {
            // createUnifiedHolder expects the inflated layout to contain native_ad_view as a
            // NativeAdView.
            final View unifiedView = inflateOrNull(parent, layoutIds.facebookLayout, layoutIds.appInstallLayout);
            if (unifiedView != null) {
                holder = createUnifiedHolder(unifiedView);
            }
        } else if (viewType == SizedEntry.BIG_VALUE) {
            final View unifiedView = inflateOrNull(parent, layoutIds.facebookLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (unifiedView != null) {
                holder = createUnifiedHolder(unifiedView);
            }
        } else if (viewType == BannerAdLayout.smallLayoutType) {
            final View facebookView = inflateOrNull(parent, layoutIds.facebookAdLayout, layoutIds.appInstallLayout);
            if (facebookView != null) {
                holder = new RecyclerViewHolder(facebookView, mediaScale, layoutIds.newsMediaLayout);
            }
        } else if (viewType == BannerAdLayout.cardsLayoutType) {
            final View facebookView = inflateOrNull(parent, layoutIds.facebookAdLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (facebookView != null) {
                // Same layout, two holder classes: hasMedia decides whether the card gets the
                // PlaceholderView behaviour.
                if (hasMedia)
                    holder = new PlaceholderView(facebookView, mediaScale, layoutIds.newsMediaLayout);
                else
                    holder = new RecyclerViewHolder(facebookView, mediaScale, layoutIds.newsMediaLayout);
            }
        } else if (viewType == BannerAdLayout.defaultLayoutType) {
            // Shares the cardsLayoutType layouts but always builds a RecyclerViewHolder, whatever
            // hasMedia says.
            final View facebookView = inflateOrNull(parent, layoutIds.facebookAdLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (facebookView != null) {
                holder = new RecyclerViewHolder(facebookView, mediaScale, layoutIds.newsMediaLayout);
            }
        } else if (viewType == MediaAdTypes.MEDIA_TYPE) {
            final View mediaView = inflateOrNull(parent, layoutIds.mediaLayout, layoutIds.appInstallLayout);
            if (mediaView != null) {
                holder = new ViewEventHelper(mediaView, mediaScale);
            }
        } else if (viewType == MediaAdTypes.MEDIA_TYPE_ALT || viewType == MediaAdTypes.MEDIA_TYPE_ALT2) {
            // Two type constants share this one layout pair and holder.
            final View mediaView = inflateOrNull(parent, layoutIds.mediaLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (mediaView != null) {
                holder = new ViewEventHelper(mediaView, mediaScale);
            }
        } else if (viewType == MediaAdTypes.MEDIA_BINDER_TYPE) {
            final View mediaView = inflateOrNull(parent, layoutIds.adChoicesLayout, layoutIds.appInstallLayoutAlt);
            if (mediaView != null) {
                // The binder is built on the same view as the holder; because the result is a
                // ContentViewHolder, its icon size is set after the branch chain.
                holder = new ContentViewHolder(mediaView, new MediaBinder(mediaView, mediaScale));
            }
        } else if (viewType == MediaAdTypes.MEDIA_BINDER_TYPE_ALT) {
            final View mediaView = inflateOrNull(parent, layoutIds.adChoicesLayoutAlt, layoutIds.appInstallLayoutAlt);
            if (mediaView != null) {
                holder = new ContentViewHolder(mediaView, new MediaBinder(mediaView, mediaScale));
            }
        } else if (viewType == MediaAdTypes.SIMPLE_TYPE) {
            final View mediaView = inflateOrNull(parent, layoutIds.adChoicesLayoutAlt2, layoutIds.appInstallLayoutAlt);
            if (mediaView != null) {
                // Same shape as the binder branches above, but with a SimpleBinder, so it also
                // gets the icon size step.
                holder = new ContentViewHolder(mediaView, new SimpleBinder(mediaView, mediaScale));
            }
        } else if (viewType == AdChoicesTypes.AD_CHOICES_TYPE) {
            if (hasPlaceholder) {
                // Built from the parent's context alone; no LayoutIds entry is involved for this
                // type.
                holder = new SurveyCardViewHolder(parent.getContext());
            }
        } else if (viewType == PlaceholderTypes.PLACEHOLDER_TYPE) {
            holder = createPlaceholderHolder(parent);
        } else if (viewType == ItemViewTypeHolder.VIEW_TYPE) {
            // Fixed layout, not taken from LayoutIds, so this type never comes back null.
            final View progressView = StringUtils.inflate(parent, R.layout.ad_progress_placeholder, parent, false);
            holder = new ProgressViewHolder(progressView);
        }
        // Applies to the three media binder branches and to any other holder whose class extends
        // ContentViewHolder.
        if (holder instanceof ContentViewHolder) {
            final IconLayoutState binder = ((ContentViewHolder) holder).listener;
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density.
            binder.iconSize = binder.view.getResources().getDimensionPixelSize(iconSizeRes);
        }
        if (holder != null) {
            return holder;
        }
        // if is placeholder show placeholder
        if (AdMobAd.placeholderTypes.contains(viewType)) {
            return createPlaceholderHolder(parent);
        }
        // Only reached with holder null, so unknown or disabled types yield null.
        return holder;
    }

    /**
     * Inflates the shared ad_placeholder layout; used both for PLACEHOLDER_TYPE and as the
     * fallback for listed types.
     */
    @NonNull
    public final PlaceholderViewHolder createPlaceholderHolder(final ViewGroup parent) {
        final View placeholderView = StringUtils.inflate(parent, R.layout.ad_placeholder, parent, false);
        return new PlaceholderViewHolder(placeholderView);
    }

    @NonNull
    public final ViewBehavior createUnifiedHolder(final View parent) {
        // findViewById casts to the assigned type, so a view with this id of another class fails
        // at run time; a missing id passes null to the binder.
        final NativeAdView unifiedView = parent.findViewById(R.id.native_ad_view);
        return new ViewBehavior(
                parent,
                new NativeAdBinder4(unifiedView),
                mediaScale,
                layoutIds.imageLayout
        );
    }

    @NonNull
    public final AdmobContentViewHolder createContentHolder(final View parent) {
        // Same id as createUnifiedHolder but typed UnifiedNativeAdView, so layouts used for the
        // content types must hold that class under native_ad_view.
        final UnifiedNativeAdView unifiedView = parent.findViewById(R.id.native_ad_view);
        return new AdmobContentViewHolder(
                parent,
                new AdViewHolder4(unifiedView),
                mediaScale,
                layoutIds.admobMediaLayout
        );
    }

    /**
     * Immutable table of layout ids read by createViewHolder; a zero entry turns its view type
     * into the placeholder-or-null outcome.
     */
    public static class LayoutIds {
        @LayoutRes
        public final int appInstallLayout;
        @LayoutRes
        public final int appInstallLayoutAlt;
        @LayoutRes
        public final int contentLayout;
        @LayoutRes
        public final int contentLayoutAlt;
        @LayoutRes
        public final int unifiedLayout;
        @LayoutRes
        public final int unifiedLayoutAlt;
        @LayoutRes
        public final int unifiedLayoutAlt2;
        @LayoutRes
        public final int expressLayout;
        @LayoutRes
        public final int expressLayoutAlt;
        @LayoutRes
        public final int expressLayoutAlt2;
        @LayoutRes
        public final int facebookLayout;
        @LayoutRes
        public final int facebookLayoutAlt;
        @LayoutRes
        public final int facebookAdLayout;
        @LayoutRes
        public final int facebookAdLayoutAlt;
        @LayoutRes
        public final int mediaLayout;
        @LayoutRes
        public final int mediaLayoutAlt;
        @LayoutRes
        public final int adChoicesLayout;
        @LayoutRes
        public final int adChoicesLayoutAlt;
        @LayoutRes
        public final int adChoicesLayoutAlt2;
        @LayoutRes
        public final int imageLayout;
        @LayoutRes
        public final int admobMediaLayout;
        @LayoutRes
        public final int facebookMediaLayout;
        @LayoutRes
        public final int newsMediaLayout;


        /**
         * All nineteen arguments are plain ints stored positionally, so swapping two compiles
         * silently and sends a type to the wrong layout.
         */
        public LayoutIds(@LayoutRes int appInstallLayout,
                  @LayoutRes int appInstallLayoutAlt,
                  @LayoutRes int contentLayout,
                  @LayoutRes int contentLayoutAlt,
                  @LayoutRes int unifiedLayout,
                  @LayoutRes int unifiedLayoutAlt,
                  @LayoutRes int unifiedLayoutAlt2,
                  @LayoutRes int expressLayout,
                  @LayoutRes int expressLayoutAlt,
                  @LayoutRes int expressLayoutAlt2,
                  @LayoutRes int facebookLayout,
                  @LayoutRes int facebookLayoutAlt, int facebookAdLayout, int facebookAdLayoutAlt,
                  @LayoutRes int mediaLayout,
                  @LayoutRes int mediaLayoutAlt,
                  @LayoutRes int adChoicesLayout,
                  @LayoutRes int adChoicesLayoutAlt,
                  @LayoutRes int adChoicesLayoutAlt2) {
            this.appInstallLayout = appInstallLayout;
            this.appInstallLayoutAlt = appInstallLayoutAlt;
            this.contentLayout = contentLayout;
            this.contentLayoutAlt = contentLayoutAlt;
            this.unifiedLayout = unifiedLayout;
            this.unifiedLayoutAlt = unifiedLayoutAlt;
            this.unifiedLayoutAlt2 = unifiedLayoutAlt2;
            this.expressLayout = expressLayout;
            this.expressLayoutAlt = expressLayoutAlt;
            this.expressLayoutAlt2 = expressLayoutAlt2;
            this.facebookLayout = facebookLayout;
            this.facebookLayoutAlt = facebookLayoutAlt;
            this.facebookAdLayout = facebookAdLayout;
            this.facebookAdLayoutAlt = facebookAdLayoutAlt;
            this.mediaLayout = mediaLayout;
            this.mediaLayoutAlt = mediaLayoutAlt;
            this.adChoicesLayout = adChoicesLayout;
            this.adChoicesLayoutAlt = adChoicesLayoutAlt;
            this.adChoicesLayoutAlt2 = adChoicesLayoutAlt2;
            // These four media sub-layouts are fixed, not taken from arguments: imageLayout serves
            // wrappers and unified holders, admobMediaLayout content holders, facebookMediaLayout
            // express holders and newsMediaLayout the banner holders.
            this.imageLayout = R.layout.ad_image;
            this.admobMediaLayout =
                    R.layout.admob_media;
            this.facebookMediaLayout =
                    R.layout.ad_facebook_media;
            this.newsMediaLayout =
                    R.layout.news_big_app_install_ad_mytarget_media;
        }
    }
}
