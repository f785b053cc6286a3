/*
 * bind picks between a full header with title, domain and icon and a reduced header that shows
 * only the ad marker, then sets the description, the call-to-action and up to three images.
 * findViews must run before bind and recycle, because both use the description, CTA and image
 * fields without null checks.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Ad view holder with a header, a description, an optional call-to-action button and three content
 * images. Views are looked up in findViews and cleared in recycle.
 */
public class ThreeImageAdViewHolder2 extends BaseAdViewHolder {
    public TextView ctaButton;
    public TextView descriptionText;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;

    public ThreeImageAdViewHolder2(View view) {
        super(view);
    }

    @Override // unnamed.BaseAdViewHolder
    public void bind(AdData data) {
        // A non-empty bannerDetails serves as the icon URL for the full header; the title, domain
        // and icon views are optional and skipped when the layout lacks them.
        if (!TextUtils.isEmpty(data.bannerDetails)) {
            setHeaderVisible(true);
            String icon = data.bannerDetails;
            String title = data.headline;
            String domain = data.domain;
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
            TextView domainView = this.domainView;
            if (domainView != null) {
                domainView.setText(domain);
            }
            ImageView iconImage = this.iconImage;
            if (iconImage != null) {
                loadImage(iconImage, icon);
            }
        } else {
            // Without banner details the header stays visible but loses its top and bottom
            // padding, hides the title container and icon, and shows adIconView instead.
            setHeaderVisible(true);
            RelativeLayout headerContainer = this.headerContainer;
            if (headerContainer != null) {
                headerContainer.setPadding(headerContainer.getPaddingLeft(), 0, this.headerContainer.getPaddingRight(), 0);
            }
            LinearLayout linearLayout = this.titleContainer;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            ImageView imageView = this.iconImage;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            TextView textView = this.adIconView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        String text = data.description;
        // A null or empty description hides the text view instead of leaving blank space.
        if (TextUtils.isEmpty(text)) {
            this.descriptionText.setVisibility(View.GONE);
        } else {
            this.descriptionText.setVisibility(View.VISIBLE);
            this.descriptionText.setText(text);
        }
        // Visibility follows showCta alone; when it is set, callToAction is shown even if it is
        // empty.
        if (data.showCta) {
            this.ctaButton.setVisibility(View.VISIBLE);
            this.ctaButton.setText(data.callToAction);
        } else {
            this.ctaButton.setVisibility(View.GONE);
        }
        // Empty image URLs are skipped and the view keeps whatever it showed before. recycle is
        // what resets them between binds.
        if (!TextUtils.isEmpty(data.imageUrl1)) {
            ImageView firstImage = this.image1;
            loadImage(firstImage, data.imageUrl1);
        }
        if (!TextUtils.isEmpty(data.imageUrl2)) {
            ImageView secondImage = this.image2;
            loadImage(secondImage, data.imageUrl2);
        }
        if (!TextUtils.isEmpty(data.imageUrl3)) {
            ImageView thirdImage = this.image3;
            loadImage(thirdImage, data.imageUrl3);
        }

    }

    @Override // unnamed.BaseAdViewHolder
    public void recycle() {
        super.recycle();
        // Only the three content images are cleared here; the rest is whatever super.recycle
        // resets.
        this.image1.setImageBitmap(null);
        this.image2.setImageBitmap(null);
        this.image3.setImageBitmap(null);
    }

    @Override // unnamed.BaseAdViewHolder
    public void findViews() {
        this.descriptionText = (TextView) this.rootView.findViewById(ViewIds.adx_ad_threeimage_content_description);
        this.image1 = (ImageView) this.rootView.findViewById(ViewIds.adx_ad_threeimage_content_image1);
        this.image2 = (ImageView) this.rootView.findViewById(ViewIds.adx_ad_threeimage_content_image2);
        this.image3 = (ImageView) this.rootView.findViewById(ViewIds.adx_ad_threeimage_content_image3);
        // The CTA button is found by the normal-content ID, while the other four views use the
        // three-image IDs.
        this.ctaButton = (TextView) this.rootView.findViewById(ViewIds.adx_ad_normal_content_tv_ctabtn);
    }
}
