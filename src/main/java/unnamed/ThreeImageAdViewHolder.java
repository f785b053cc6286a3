/*
 * View holder for an ad with three images, a domain, an ad label, a description, a call-to-action
 * button and a star icon. findViews binds the child views from rootView. bind applies an optional
 * style and then fills the views from the ad data. recycle clears the three images so a reused
 * holder doesn't show old bitmaps. Images load through the base class's loadImage, and only for
 * non-empty URLs.
 */
package unnamed;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.ad.view.RoundedCornerImageView;
import com.opera.ad.view.StylingTextView;

public class ThreeImageAdViewHolder extends BaseAdViewHolder {

    public RoundedCornerImageView imageView1;
    public RoundedCornerImageView imageView2;
    public RoundedCornerImageView imageView3;

    public TextView domainView;
    public TextView adIconView;

    public StylingTextView contentDescriptionView;

    public TextView ctaButton;
    public ImageView starIcon;

    /**
     * Wraps the images; the style sets its side padding.
     */
    public LinearLayout container;

    public ThreeImageAdViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(AdData ad) {
        AdTemplateStyle style = ad.style;
        // A global flag; when set, the description is forced to start alignment and left gravity.
        if (ByteUtils.alignLeft) {
            contentDescriptionView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            contentDescriptionView.setGravity(Gravity.LEFT);
        }

        // With no style these values aren't touched, so a reused holder keeps what an earlier
        // styled bind set.
        if (style != null) {
            // Only the middle image gets side margins, which space it from the outer two.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
            // The style gives margins and padding in dp, converted with this view's context.
            params.leftMargin = ByteUtils.dpToPx(style.spec.imageMargin, imageView2.getContext());
            params.rightMargin = ByteUtils.dpToPx(style.spec.imageMargin, imageView2.getContext());
            imageView2.setLayoutParams(params);

            int padding = ByteUtils.dpToPx(style.spec.containerPadding, imageView2.getContext());
            // Only left and right padding change; top and bottom keep their current values.
            container.setPadding(padding, container.getPaddingTop(), padding, container.getPaddingBottom());

            // Text sizes use sp units, so they follow the user's font scale.
            ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.spec.ctaTextSize);
            ctaButton.setTextColor(style.spec.ctaTextColor);

            contentDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.spec.descriptionTextSize);
            contentDescriptionView.setTextColor(style.spec.descriptionTextColor);

            domainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.spec.domainTextSize);
            domainView.setTextColor(style.spec.domainTextColor);

            adIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.spec.adIconTextSize);
            adIconView.setTextColor(style.spec.adIconTextColor);
        }

        domainView.setText(ad.domain);

        String contentDescription = ad.description;
        // A null or empty description hides the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(contentDescription)) {
            contentDescriptionView.setVisibility(View.GONE);
        } else {
            contentDescriptionView.setVisibility(View.VISIBLE);
            contentDescriptionView.setText(contentDescription);
        }

        // When the CTA is hidden its text isn't updated, which is harmless because it isn't shown.
        if (ad.showCta) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(ad.callToAction);
        } else {
            ctaButton.setVisibility(View.GONE);
        }

        // The star's visibility is set both ways, so a reused holder doesn't carry it over from a
        // previous ad.
        if (ad.starred) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
        }

        // An empty URL skips loading, and the view keeps whatever recycle last left in it.
        if (!TextUtils.isEmpty(ad.imageUrl1)) {
            loadImage(imageView1, ad.imageUrl1);
        }
        if (!TextUtils.isEmpty(ad.imageUrl2)) {
            loadImage(imageView2, ad.imageUrl2);
        }
        if (!TextUtils.isEmpty(ad.imageUrl3)) {
            loadImage(imageView3, ad.imageUrl3);
        }
    }

    @Override
    public void recycle() {
        // Clearing the bitmaps keeps a recycled holder from showing another ad's images.
        imageView1.setImageBitmap(null);
        imageView2.setImageBitmap(null);
        imageView3.setImageBitmap(null);
    }

    @Override
    public void findViews() {
        // Must run before bind, which uses these fields without null checks.
        container = (LinearLayout) rootView.findViewById(ViewIds.adx_ad_threeimage_image_container);
        contentDescriptionView = (StylingTextView) rootView.findViewById(ViewIds.adx_ad_threeimage_content_description);
        // The domain, label, CTA and star use the normal ad layout's ids, while the container,
        // images and description use three-image ids.
        domainView = (TextView) rootView.findViewById(ViewIds.adx_ad_normal_mini_domain);
        adIconView = (TextView) rootView.findViewById(ViewIds.adx_ad_normal_mini_adicon);
        imageView1 = (RoundedCornerImageView) rootView.findViewById(ViewIds.adx_ad_threeimage_content_image1);
        imageView2 = (RoundedCornerImageView) rootView.findViewById(ViewIds.adx_ad_threeimage_content_image2);
        imageView3 = (RoundedCornerImageView) rootView.findViewById(ViewIds.adx_ad_threeimage_content_image3);
        ctaButton = (TextView) rootView.findViewById(ViewIds.adx_ad_normal_content_tv_ctabtn);
        starIcon = (ImageView) rootView.findViewById(ViewIds.adx_ad_normal_mini_adstar);
    }
}
