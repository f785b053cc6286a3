/*
 * Builds an Audience Network ad row whose binder finds the card's media view and hands it to the
 * native ad when the row is registered for interaction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.opera.mini.pro.R;

/** Row of an Audience Network native ad; the media layout goes into the card's image container. */
public class ExpressViewHolder extends ContentViewHolder {
    public ExpressViewHolder(View view, ClickTracker clickTracker, int mediaLayout) {
        super(view, new CardBinder(view, clickTracker, mediaLayout));
    }

    public static class CardBinder extends BaseCardHolder {
        public final MediaView mediaView;

        public CardBinder(View view, ClickTracker clickTracker, int mediaLayout) {
            super(view, clickTracker, mediaLayout);
            ViewGroup container = view.findViewById(R.id.ad_image_container);
            // The media view is the image container's first child, and only when that child is a
            // MediaView. Otherwise it is null, and registerView passes null as it is.
            View media = container != null && container.getChildCount() > 0 ? container.getChildAt(0) : null;
            mediaView = media instanceof MediaView ? (MediaView) media : null;
        }

        @Override
        public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
            // The ad argument goes unused; only the item, style and click listener reach the
            // shared card binding.
            bindView(item, style, clickListener, null, null);
        }

        @Override
        public void registerView(ExpiringItem item) {
            // The item must be a FacebookNativeAd or the cast throws. A null nativeAd leaves the
            // view as it is.
            NativeAd nativeAd = ((FacebookNativeAd) item).nativeAd;
            if (nativeAd != null) {
                nativeAd.registerViewForInteraction(rootView, mediaView);
            }
        }

        @Override
        public void unregisterView(ExpiringItem item) {
            NativeAd nativeAd = ((FacebookNativeAd) item).nativeAd;
            if (nativeAd != null) {
                nativeAd.unregisterView();
            }
        }
    }
}
