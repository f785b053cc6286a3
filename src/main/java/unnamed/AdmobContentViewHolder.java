package unnamed;

import android.view.View;

/**
 * Row of an AdMob content ad: a card binder over the row; the native ad frame holder is handed the
 * bound AdMob ad.
 */
public class AdmobContentViewHolder extends ContentViewHolder {
    public AdmobContentViewHolder(View view, AdViewHolder4 adViewHolder, ClickTracker clickTracker, int mediaLayout) {
        super(view, new CardBinder(view, adViewHolder, clickTracker, mediaLayout));
    }

    public static class CardBinder extends BaseCardHolder {
        public final AdViewHolder4 adViewHolder;

        public CardBinder(View view, AdViewHolder4 adViewHolder, ClickTracker clickTracker, int mediaLayout) {
            super(view, clickTracker, mediaLayout);
            this.adViewHolder = adViewHolder;
        }

        @Override
        public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
            bindView(item, style, clickListener, null, null);
            adViewHolder.mediaContent = item instanceof AdMobNativeAd ? (AdMobNativeAd) item : null;
        }

        @Override
        public void release() {
            adViewHolder.mediaContent = null;
            super.release();
        }
    }
}
