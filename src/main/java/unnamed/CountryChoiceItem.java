/*
 * Epoxy model for the country-choice row. bind attaches the optional click listeners to the
 * holder's views and shows the country text only when a code is set. The holder resolves each view
 * lazily through Resolver objects, each paired with the KProperty at its matching index in
 * viewProperties. Callers set the public fields before bind runs, because bind reads them.
 */
package unnamed;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.opera.mini.pro.R;

public abstract class CountryChoiceItem extends EpoxyModelWithHolder<CountryChoiceItem.CountryViewHolder> {

    /**
     * The empty default keeps the whole country row GONE until a code is assigned.
     */
    public String countryCode = "";

    public View.OnClickListener countryChoiceClickListener;

    public View.OnClickListener mdundoClickListener;

    @Override
    public void bind(CountryViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View.OnClickListener listener = this.mdundoClickListener;
        // A null listener leaves any listener already on these views in place, including one from
        // an earlier bind of a reused holder.
        if (listener != null) {
            ((ImageView) holder.mdundoLogoImage.resolve(holder, CountryViewHolder.viewProperties[2])).setOnClickListener(listener);
            ((TextView) holder.mdundoTitleText.resolve(holder, CountryViewHolder.viewProperties[3])).setOnClickListener(listener);
        }
        View.OnClickListener listener2 = this.countryChoiceClickListener;
        if (listener2 != null) {
            holder.getCountryChoiceView().setOnClickListener(listener2);
        }
        String text = this.countryCode;
        Intrinsics.checkNotNullParameter(text, "countryCode");
        // A non-empty code such as "KE" is set on the text view and the row is made visible; an
        // empty code hides the row instead.
        boolean isin = !TextUtils.isEmpty(text);
        if (isin) {
            AppUtils2.setLocalizedText((TextView) holder.countryText.resolve(holder, CountryViewHolder.viewProperties[0]), text);
            holder.getCountryChoiceView().setVisibility(View.VISIBLE);
        } else {
            holder.getCountryChoiceView().setVisibility(View.GONE);
        }
    }

    public static final class CountryViewHolder extends BaseHolder {

        /**
         * The indices are 0 country text, 1 choice view, 2 logo and 3 title. bind and
         * getCountryChoiceView read these by position, so reordering the array breaks the pairing.
         */
        public static final KProperty[] viewProperties = {
                StringUtils.propertyReference(CountryViewHolder.class, "countryText", "getCountryText()Landroid/widget/TextView;", 0),
                StringUtils.propertyReference(CountryViewHolder.class, "countryChoiceView", "getCountryChoiceView()Landroid/view/View;", 0),
                StringUtils.propertyReference(CountryViewHolder.class, "mdundoLogoImage", "getMdundoLogoImage()Landroid/widget/ImageView;", 0),
                StringUtils.propertyReference(CountryViewHolder.class, "mdundoTitleText", "getMdundoTitleText()Landroid/widget/TextView;", 0)};

        public final Resolver countryText = bindView(R.id.country);

        public final Resolver countryChoiceView = bindView(R.id.country_choice);

        public final Resolver mdundoLogoImage = bindView(R.id.mdundo_logo);

        public final Resolver mdundoTitleText = bindView(R.id.mdundo_title);

        public final View getCountryChoiceView() {
            return (View) this.countryChoiceView.resolve(this, viewProperties[1]);
        }
    }
}
