package unnamed;

import android.view.View;

/** Row of an AdMob content ad: a card binder over the row, clicks taken by the native ad frame. */
public class AdmobContentViewHolder extends ContentViewHolder {
    public AdmobContentViewHolder(View view, AdmobContentBinder binder, ClickTracker clickTracker, int mediaLayout) {
        super(view, new CardBinder(view, binder, clickTracker, mediaLayout));
    }

    public static class CardBinder extends BaseCardHolder {
        public final AdmobContentBinder binder;

        public CardBinder(View view, AdmobContentBinder binder, ClickTracker clickTracker, int mediaLayout) {
            super(view, clickTracker, mediaLayout);
            this.binder = binder;
        }

        @Override
        public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
            bindView(item, style, clickListener, null, null);
            binder.bind(clickListener);
        }

        @Override
        public void release() {
            binder.bind(null);
            super.release();
        }
    }
}
