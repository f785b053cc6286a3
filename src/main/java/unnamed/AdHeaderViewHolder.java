/*
 * Binds the header part of an ad item view. The constructor looks up the ad-icon label, the icon
 * image, the title, the domain text and the two containers by resource id and keeps them in public
 * fields for subclasses and binders. clearIcon drops the icon bitmap and setHeaderVisible shows or
 * hides the whole header, and both do nothing when the layout lacks those views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.mini.pro.R;

public abstract class AdHeaderViewHolder extends AdViewHolder2 {

    public AdHeaderViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout has no view with that id, so any of
        // these fields can be null; the null checks below rely on that.
        adIconView = (TextView) this.itemView.findViewById(R.id.adx_ad_normal_header_adicon);
        iconImage = (ImageView) this.itemView.findViewById(R.id.adx_ad_normal_header_iconimage);
        titleView = (TextView) this.itemView.findViewById(R.id.adx_ad_normal_header_title);
        domainView = (TextView) this.itemView.findViewById(R.id.adx_ad_normal_header_domain);
        headerContainer = (RelativeLayout) this.itemView.findViewById(R.id.adx_ad_normal_header_container);
        titleContainer = (LinearLayout) this.itemView.findViewById(R.id.adx_ad_normal_header_title_container);
    }

    @Override
    public void clearIcon() {
        if (iconImage != null) {
            iconImage.setImageBitmap(null);
        }
    }

    public void setHeaderVisible(boolean visible) {
        if (headerContainer == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden header takes no space in the layout.
        headerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView iconImage;
    public TextView titleView;
    public TextView domainView;
    public RelativeLayout headerContainer;
    public LinearLayout titleContainer;
    public TextView adIconView;
}
