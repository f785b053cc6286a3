package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binds one ad to the views of an ad container: the optional header (icon, title, domain, ad
 * label) is found here, the content views by the subclass in findViews, which runs once from the
 * constructor.
 */
public abstract class BaseAdViewHolder {
    public final View rootView;
    public RelativeLayout headerContainer;
    public LinearLayout titleContainer;
    public ImageView iconImage;
    public TextView titleView;
    public TextView domainView;
    public TextView adIconView;

    public BaseAdViewHolder(View view) {
        this.rootView = view;
        headerContainer = view.findViewById(ViewIds.adx_ad_normal_header_container);
        titleContainer = view.findViewById(ViewIds.adx_ad_normal_header_title_container);
        iconImage = view.findViewById(ViewIds.adx_ad_normal_header_iconimage);
        titleView = view.findViewById(ViewIds.adx_ad_normal_header_title);
        domainView = view.findViewById(ViewIds.adx_ad_normal_header_domain);
        adIconView = view.findViewById(ViewIds.adx_ad_normal_header_adicon);
        findViews();
    }

    public abstract void findViews();

    public abstract void bind(AdData data);

    /** Clears the header icon, so a reused holder does not show the last ad's icon. */
    public void recycle() {
        if (iconImage != null) {
            iconImage.setImageBitmap(null);
        }
    }

    public final void setHeaderVisible(boolean visible) {
        if (headerContainer != null) {
            headerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Loads the image at url into the view, at the view's current size. */
    public final void loadImage(ImageView view, String url) {
        CommonUtils.loadImage(view, url, view.getWidth(), view.getHeight(), 0);
    }
}
