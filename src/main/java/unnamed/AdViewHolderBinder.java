/*
 * Attaches ad content to a holder's item view and later tears it down, using the same holder for
 * every call. The constructor inflates the given layout into the ad content stub and gives an
 * ExtraClickImageView content view its extra click listener. bindAd loads the ad image into that
 * view, setClickListener wires the card, and unbind resets the image and clears both click
 * listeners.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.mini.pro.R;

public final class AdViewHolderBinder {
    public final BaseSettingsItem holder;

    public AdViewHolderBinder(BaseSettingsItem holder, int ad_container_v2, Object cardHolder, int defaultsMask) {
        int unusedDefaults = defaultsMask & 4;
        this.holder = holder;
        ViewStub stub = (ViewStub) holder.itemView.findViewById(R.id.ad_content_stub);
        // Once inflated, a ViewStub replaces itself in the hierarchy, so a second binder on the
        // same item view finds no stub and keeps the content that is already inflated.
        if (stub != null) {
            stub.setLayoutResource(ad_container_v2);
            stub.inflate();
        }

        View image = holder.getContentView();

        ExtraClickImageView property = (ExtraClickImageView) (image instanceof ExtraClickImageView ? image : null);

        // Content views of any other type get no extra click listener and no layout-suppress flag.
        if (property != null) {
            property.setExtraClickListener(new ExtraClickListener(property, null));
            property.allowLayoutSuppress = true;
        }
    }

    public void bindAd(ExpiringItem ad, AdStyle adStyle) {
        View view = holder.getContentView();
        AsyncImageView imageView = (AsyncImageView)(!(view instanceof ExtraClickImageView) ? null : view);
        // The image URL is requested for the given style; a null or empty URL skips loading
        // entirely and leaves the view as it was.
        if (imageView != null && !TextUtils.isEmpty(ad.getImageUrl(adStyle))) {
            imageView.adMode = true;
            imageView.adResponse = ad;
            imageView.loadImage(ad.getImageUrl(adStyle), 4096, null);
        }

    }

    public void setClickListener(View.OnClickListener listener) {
        View view = holder.itemView;
        // The listener is attached only when the item view is an ExtraClickCardView; for any other
        // view the call does nothing.
        ExtraClickCardView cardView = (ExtraClickCardView)(!(view instanceof ExtraClickCardView) ? null : view);
        if (cardView != null) {
            cardView.setExtraClickListener(listener);
        }

    }

    public void unbind() {
        View view = holder.getContentView();
        AsyncImageView imageView = (AsyncImageView)(!(view instanceof ExtraClickImageView) ? null : view);
        if (imageView != null) {
            imageView.reset();
        }

        // Both listeners are cleared, so getCallToActionButton must return a button here or this
        // line throws.
        holder.itemView.setOnClickListener((View.OnClickListener)null);
        holder.getCallToActionButton().setOnClickListener((View.OnClickListener)null);
    }
}
