/*
 * Holds the views of a native ad list item and exposes each through a typed getter. Each field is
 * a Resolver created from a layout id. The content and call-to-action views are bound with
 * bindView; the headline, body, source text, ad-choices, star rating and source icon views use
 * bindOptionalView. A getter resolves its field with this holder and the matching entry of the
 * property array, then casts to the view type that the entry's signature names. The item view
 * supplies the Context and Resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;
import com.opera.mini.pro.R;

import kotlin.reflect.KProperty;

public class AdViewHolder3 extends BaseHolder {

    /**
     * There are eight property references, in the same order as the fields below. Each getter
     * passes the entry at its own fixed index, for example index 2 for contentView. If this array
     * or the fields are reordered, the indices in the getters must change too, or a getter will
     * resolve with another view's property.
     */
    public static final KProperty[] properties = {
            StringUtils.propertyReference(AdViewHolder3.class, "headlineTextView", "getHeadlineTextView()Lcom/opera/android/custom_views/ExtraClickTextView;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "bodyTextView", "getBodyTextView()Lcom/opera/android/custom_views/ExtraClickTextView;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "contentView", "getContentView()Landroid/view/View;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "sourceTextView", "getSourceTextView()Lcom/opera/android/custom_views/ExtraClickTextView;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "callToActionButton", "getCallToActionButton()Lcom/opera/android/custom_views/ExtraClickButton;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "adChoicesViewContainer", "getAdChoicesViewContainer()Landroid/widget/LinearLayout;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "starRatingView", "getStarRatingView()Lcom/opera/android/ads/AdStarRatingView;", 0),
            StringUtils.propertyReference(AdViewHolder3.class, "sourceImageView", "getSourceImageView()Lcom/opera/android/custom_views/ExtraClickImageView;", 0)
    };
    /**
     * Each Resolver is built from its layout id when the holder is constructed. The view itself is
     * produced only when a getter calls resolve.
     */
    public final Resolver headlineTextView = bindOptionalView(R.id.headline);
    public final Resolver bodyTextView = bindOptionalView(R.id.body);
    public final Resolver contentView = bindView(R.id.ad_image);
    public final Resolver sourceTextView = bindOptionalView(R.id.ad_source_text);
    public final Resolver callToActionButton = bindView(R.id.callToActionButton);
    public final Resolver adChoicesViewContainer = bindOptionalView(R.id.ad_choices_container);
    public final Resolver starRatingView = bindOptionalView(R.id.ad_star);
    public final Resolver sourceImageView = bindOptionalView(R.id.ad_source_icon);

    public final Context getAdContext() {
        Context context = itemView.getContext();
        NullChecks.checkExpressionValueNotNull(context, "view.context");
        return context;
    }

    public final Resources getAdResources() {
        Resources resources = itemView.getResources();
        NullChecks.checkExpressionValueNotNull(resources, "view.resources");
        return resources;
    }

    public final ExtraClickTextView getBodyTextView() {
        // Index 1 is the bodyTextView entry. The cast assumes the view with id body is an
        // ExtraClickTextView.
        return (ExtraClickTextView) this.bodyTextView.resolve(this, properties[1]);
    }

    public final ExtraClickButton getCallToActionButton() {
        return (ExtraClickButton) this.callToActionButton.resolve(this, properties[4]);
    }

    public final View getContentView() {
        return (View) this.contentView.resolve(this, properties[2]);
    }

    public final ExtraClickTextView getHeadlineTextView() {
        return (ExtraClickTextView) this.headlineTextView.resolve(this, properties[0]);
    }

    public final ExtraClickImageView getSourceImageView() {
        // Index 7 is the last entry, sourceImageView. Index 5 belongs to adChoicesViewContainer.
        return (ExtraClickImageView) this.sourceImageView.resolve(this, properties[7]);
    }

    public final ExtraClickTextView getSourceTextView() {
        return (ExtraClickTextView) this.sourceTextView.resolve(this, properties[3]);
    }

    public final AdStarRatingView getStarRatingView() {
        return (AdStarRatingView) this.starRatingView.resolve(this, properties[6]);
    }
}
