/*
 * Binds ad data to a small-image native ad layout. findViews resolves the layout's child views
 * into fields, and bind relies on them to apply the optional template style, fill text, show or
 * hide optional parts and load the image. recycle clears the image so the holder can be reused.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.ad.view.RoundedCornerImageView;
import com.opera.ad.view.StylingTextView;

public class NativeAdViewHolder2 extends BaseAdViewHolder {
  public TextView adIconView;
  
  public StylingTextView titleView;
  
  public ImageView adStarView;
  
  public TextView ctaView;
  
  /**
   * In compact mode the right-to-left title adjustment is skipped.
   */
  public boolean compact;
  
  public LinearLayout descriptionContainer;
  
  public RoundedCornerImageView imageView;
  
  public TextView domainView;
  
  public NativeAdViewHolder2(View view, boolean compact) {
    super(view);
    this.compact = compact;
  }
  
  @Override
  public void bind(AdData adData) {
    // Every view field must already be set by findViews; only the description container is
    // null-checked.
    AdTemplateStyle adStyle = adData.style;
    // When ByteUtils.isRtl is set and the holder is not compact, the title is forced to start
    // alignment with left gravity.
    if (ByteUtils.isRtl && !this.compact) {
      this.titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
      this.titleView.setGravity(Gravity.LEFT);
    } 
    if (adStyle != null) {
      // Sizes are applied in scaled pixels, so they follow the user's font scale.
      this.ctaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adStyle.spec.ctaTextSize);
      this.ctaView.setTextColor(adStyle.spec.ctaTextColor);
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adStyle.spec.descriptionTextSize);
      this.titleView.setTextColor(adStyle.spec.descriptionTextColor);
      this.domainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adStyle.spec.domainTextSize);
      this.domainView.setTextColor(adStyle.spec.domainTextColor);
      this.adIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adStyle.spec.adIconTextSize);
      this.adIconView.setTextColor(adStyle.spec.adIconTextColor);
      LinearLayout linearLayout = this.descriptionContainer;
      // Only the left padding is replaced, converting the template's dp value to pixels; top,
      // right and bottom keep their current values.
      if (linearLayout != null)
        linearLayout.setPadding(ByteUtils.dpToPx(adStyle.spec.containerPadding, linearLayout.getContext()), linearLayout.getPaddingTop(), this.descriptionContainer.getPaddingRight(), this.descriptionContainer.getPaddingBottom()); 
    } 
    if (adData.showCta) {
      this.ctaView.setVisibility(View.VISIBLE);
      this.ctaView.setText(adData.callToAction);
    } else {
      // GONE rather than INVISIBLE, so a hidden call-to-action takes no space.
      this.ctaView.setVisibility(View.GONE);
    } 
    this.titleView.setText(adData.headline);
    this.domainView.setText(adData.domain);
    if (adData.starred) {
      this.adStarView.setVisibility(View.VISIBLE);
    } else {
      this.adStarView.setVisibility(View.GONE);
    } 
    loadImage(this.imageView, adData.imageUrl);
  }
  
  @Override
  public void recycle() {
    // Drops the bitmap so a recycled holder shows no stale image before the next bind.
    this.imageView.setImageBitmap(null);
  }
  
  @Override
  public void findViews() {
    this.imageView = (RoundedCornerImageView)this.rootView.findViewById(ViewIds.adx_ad_smallimage_content_image);
    this.titleView = (StylingTextView)this.rootView.findViewById(ViewIds.adx_ad_smallimage_content_description);
    this.ctaView = (TextView)this.rootView.findViewById(ViewIds.adx_ad_normal_content_tv_ctabtn);
    this.adStarView = (ImageView)this.rootView.findViewById(ViewIds.adx_ad_normal_mini_adstar);
    this.domainView = (TextView)this.rootView.findViewById(ViewIds.adx_ad_normal_mini_domain);
    this.adIconView = (TextView)this.rootView.findViewById(ViewIds.adx_ad_normal_mini_adicon);
    this.descriptionContainer = (LinearLayout)this.rootView.findViewById(ViewIds.adx_ad_smallimage_description_container);
  }
}
