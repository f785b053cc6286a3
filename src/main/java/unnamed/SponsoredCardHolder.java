/*
 * Card holder for sponsored ad items. bindAd shows or hides the action button, its text and its
 * icon according to the item's tracking flag, then binds the card. bindView sends both card and
 * button clicks to the one listener passed in and fills the sponsored label. Source and image
 * binding do nothing here, and release clears both click listeners before the base release.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.mini.pro.R;

public class SponsoredCardHolder extends BaseCardHolder {
    public CharSequence adsMarker;
    public final TextView sponsoredLabel;

    public SponsoredCardHolder(View view, ClickTracker clickTracker, int viewType) {
        super(view, clickTracker, viewType);

        sponsoredLabel = view.findViewById(R.id.sponsored);
        adsMarker = view.getResources().getText(R.string.ads_marker);
    }

    @Override
    public void bindSource(ExpiringItem item) {
    }

    @Override
    public void bindImage(ExpiringItem item) {
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle adStyle, View.OnClickListener clickListener) {
        // The item must also be an AdClickHandler; any other item fails this cast.
        AdClickHandler adClickHandler = (AdClickHandler) item;
        if (adClickHandler.shouldTrack) {
            // The action text and icon are optional in the layout, so each is changed only when
            // present.
            actionButton.setVisibility(View.VISIBLE);
            if (actionText != null) {
                actionText.setVisibility(View.VISIBLE);
            }
            if (actionIcon != null) {
                actionIcon.setVisibility(View.VISIBLE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
            if (actionText != null) {
                actionText.setVisibility(View.GONE);
            }
            if (actionIcon != null) {
                actionIcon.setVisibility(View.GONE);
            }
        }
        bindView(item, adStyle, clickListener, null, null);
    }

    @Override
    public void release() {
        cardView.setOnClickListener(null);
        actionButton.setOnClickListener(null);
        super.release();
    }

    @Override
    public void bindView(ExpiringItem expiringItem, AdStyle adStyle, View.OnClickListener onClickListener, View view, Double priceUnit) {
        // The base bind always receives null for the extra view and the price, whatever the caller
        // passes.
        super.bindView(expiringItem, adStyle, onClickListener, null, null);
        cardView.clickListener = null;
        cardView.setOnClickListener(onClickListener);
        actionButton.setOnClickListener(onClickListener);
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (sponsoredLabel != null) {
            // Null sponsored text shows the default ads marker, an empty string hides the label,
            // and any other text is shown as given.
            String sponsor = expiringItem.settings.sponsoredText;
            if (sponsor != null) {
                if (!sponsor.isEmpty()) {
                    sponsoredLabel.setVisibility(View.VISIBLE);
                    sponsoredLabel.setText(sponsor);
                } else {
                    sponsoredLabel.setVisibility(View.GONE);
                }
            } else {
                sponsoredLabel.setText(adsMarker);
                sponsoredLabel.setVisibility(View.VISIBLE);
            }
        }
    }
}
