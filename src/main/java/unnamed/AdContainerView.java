/*
 * Builds an ad view as a relative layout in one of two arrangements, and hands binding and
 * recycling to a view holder created along with it. Only createView sets presenter, so bind and
 * release do nothing until it has run. The news style stacks a header above three-image content,
 * and any other style adds only the mini content. Before delegating, bind copies the ad's scale
 * onto three image views when the holder is a ThreeImageAdViewHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opera.ad.view.RtlRelativeLayout;
import com.opera.mini.pro.R;

public class AdContainerView extends RtlRelativeLayout implements AdController {

    public BaseAdViewHolder presenter;

    public AdContainerView(Context context) {
        super(context);
    }

    @Override
    public void release() {
        if (presenter == null)
            return;
        presenter.recycle();
    }

    @Override
    public void bind(AdData ad) {
        if (presenter == null)
            return;

        if (presenter instanceof ThreeImageAdViewHolder) {
            ThreeImageAdViewHolder threeImgPresenter = (ThreeImageAdViewHolder) presenter;

            float blurRatio = ad.scale;
            // A negative scale leaves each view's current restrainRate as it is. NaN is not less
            // than zero, so NaN is copied. Example: scale 0.5 sets all three views to 0.5, while
            // scale -1 changes none of them.
            if (!(blurRatio < 0)) {
                threeImgPresenter.imageView1.restrainRate = blurRatio;
                threeImgPresenter.imageView2.restrainRate = blurRatio;
                threeImgPresenter.imageView3.restrainRate = blurRatio;
            }
        }
        presenter.bind(ad);
    }

    @Override
    public View createView(Context context, DisplayStyle style) {
        if (style == DisplayStyle.OPERA_NEWS_STYLE) {

            // Add adlayout_normal_news_head to the ad
            View normalHeaderView = LayoutInflater.from(context).inflate(R.layout.adlayout_normal_news_head, null);
            // The view was inflated with a null root, so its own root layout params are not
            // applied and must be given here: full width, wrapped height, pinned to the parent's
            // top.
            RelativeLayout.LayoutParams headerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(normalHeaderView, headerLp);


            // Add adlayout_threeimage_news_content to the ad
            View threeimageContentView = LayoutInflater.from(context).inflate(R.layout.adlayout_threeimage_news_content, null);
            RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLp.addRule(RelativeLayout.BELOW, ViewIds.adx_ad_normal_header_container);
            addView(threeimageContentView, contentLp);

            // The holder is created only after the children are added, and it takes this container
            // as its view.
            presenter = new ThreeImageAdViewHolder2(this);
        }
        else {
            // Add adlayout_threeimage_mini_content to the ad
            View threeimageMiniContentView = LayoutInflater.from(context).inflate(R.layout.adlayout_threeimage_mini_content, null);
            RelativeLayout.LayoutParams minicontentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            minicontentLp.addRule(RelativeLayout.BELOW, ViewIds.adx_ad_normal_header_container);
            addView(threeimageMiniContentView, minicontentLp);
            presenter = new ThreeImageAdViewHolder(this);
        }

        // Returns the container itself, not an inflated child, so the caller attaches the whole
        // assembled layout.
        return this;
    }
}
