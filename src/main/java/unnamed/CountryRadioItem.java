/*
 * Epoxy model for one country row. Binding writes the localized country name, loads the flag from
 * its path and sets the radio button to the checked flag. The holder's resolvers are read with the
 * matching KProperty from properties. A click listener, when present, goes to both the radio
 * button and the whole row, so either tap reaches it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.RadioButton;
import com.opera.mini.pro.R;

import kotlin.reflect.KProperty;

public abstract class CountryRadioItem extends EpoxyModelWithHolder<CountryRadioItem.CountryViewHolder> {
  public boolean checked;

  public Country country;

  public View.OnClickListener clickListener;

  @Override
  public void bind(CountryRadioItem.CountryViewHolder holder)
  {
    // Index 0 is the text, 1 the flag and 2 the radio button; these must match the order of the
    // properties array.
    TextView countryText = (TextView)holder.countryText.resolve(holder, CountryViewHolder.properties[0]);
    AppUtils2.setLocalizedText(countryText, this.country.getName());
    AsyncImageView countryFlag = (AsyncImageView)holder.countryFlag.resolve(holder, CountryViewHolder.properties[1]);
    countryFlag.load(this.country.flagPath);
    ((RadioButton)holder.radioButton.resolve(holder, CountryViewHolder.properties[2])).setChecked(this.checked);
    View.OnClickListener listener = this.clickListener;
    if (listener != null) {
      ((RadioButton)holder.radioButton.resolve(holder, CountryViewHolder.properties[2])).setOnClickListener(listener);
      holder.itemView.setOnClickListener(listener);
    }

  }

  public static final class CountryViewHolder extends BaseHolder {
    /**
     * Property references in the order the resolve calls index them.
     */
    public static final KProperty[] properties = new KProperty[]{
        StringUtils.propertyRef(CountryRadioItem.CountryViewHolder.class, "countryText", "getCountryText()Landroid/widget/TextView;", 0),
        StringUtils.propertyRef(CountryRadioItem.CountryViewHolder.class, "countryFlag", "getCountryFlag()Lcom/opera/android/custom_views/AsyncImageView;", 0),
        StringUtils.propertyRef(CountryRadioItem.CountryViewHolder.class, "radioButton", "getRadioButton()Lcom/opera/android/custom_views/RadioButton;", 0)};
    public final Resolver countryText = this.bindView(R.id.country_text);
    public final Resolver countryFlag = this.bindView(R.id.country_flag_image);
    public final Resolver radioButton = this.bindView(R.id.country_radio_button);
  }
}
