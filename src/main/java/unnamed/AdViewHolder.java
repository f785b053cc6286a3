package unnamed;

import android.widget.TextView;

import com.opera.mini.pro.R;

public final class AdViewHolder extends BaseSettingsItem {
    /**
     * Entry 0 describes the sponsored text view, and getSponsoredTextView passes it to the
     * resolver.
     */
    public static final kotlin.reflect.KProperty1[] properties = {StringUtils.propertyReference(AdViewHolder.class, "mSponsoredTextView",
            "getMSponsoredTextView()Landroid/widget/TextView;", 0)};
    public final Resolver sponsoredView;

    public AdViewHolder() {
        sponsoredView = bindView(R.id.sponsored);
    }

    public final TextView getSponsoredTextView() {
        return (TextView) sponsoredView.resolve(this, properties[0]);
    }
}
