/*
 * Binds an AdMobAd list item to an IconLayoutState listener. On bind, it hands the ad and a click
 * handler to the listener and adds the listener to the item's listeners. Activation and
 * deactivation report the ad's item as shown or hidden. Unbinding removes the listener from the
 * item and releases it.
 */
package unnamed;

import android.view.View;

public class ContentViewHolder extends AdViewHolder2 {
    public final IconLayoutState listener;

    public ContentViewHolder(View view, IconLayoutState listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void onActive() {
        super.onActive();
        // The cast expects every bound item to be an AdMobAd; a null item or a null ad.item skips
        // the report.
        AdMobAd contentAd = (AdMobAd) this.item;
        if (contentAd != null && contentAd.item != null) {
            this.listener.onShown(contentAd.item);
        }
    }

    @Override
    public void onItemBound(ListItem2 listItem) {
        super.onItemBound(listItem);
        final AdMobAd ad = (AdMobAd)listItem;

        if (ad.item != null) {
            // The handler reports a click at most once per ad, checked with isClickReported, but
            // calls performClick on every tap.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ad.isClickReported()) {
                        ad.reportClick();
                    }

                    ad.performClick();
                }
            };
            this.listener.bindAd(ad, ad.item, ad.style, clickListener);
        }

        listItem.listeners.add(this.listener);
    }

    @Override
    public void onInactive() {
        AdMobAd contentAd = (AdMobAd)this.item;
        if (contentAd != null && contentAd.item != null) {
            this.listener.onHidden(contentAd.item);
        }
        super.onInactive();

    }

    @Override
    public void onUnbound() {
        ListItem2 current = this.item;
        if (current != null) {
            current.listeners.remove(this.listener);
        }

        this.listener.release();
        super.onUnbound();
    }
}
