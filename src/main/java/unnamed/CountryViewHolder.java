/*
 * Recycler row for one country, holding its flag image, name text and radio button, and reporting
 * a click as the country's code to the callback. The flag size is read from resources once and
 * shared by all rows through a static field.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {
    public static int flagSize = -1;
    public final AsyncCircleImageView countryFlag;
    public final StylingTextView countryText;
    public final RadioButton radioButton;
    public final ResultCallback<String> listener;

    public CountryViewHolder(View view, ResultCallback<String> countryListener) {
        super(view);
        // -1 means not loaded yet; the first holder created reads the dimension, and later holders
        // reuse it.
        if (flagSize == -1) {
            flagSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.free_music_country_flag_size);
        }
        this.countryText = (StylingTextView) view.findViewById(R.id.country_text);
        this.countryFlag = (AsyncCircleImageView) view.findViewById(R.id.country_flag_image);
        this.radioButton = (RadioButton) view.findViewById(R.id.country_radio_button);
        this.listener = countryListener;
    }

    public void onCountryClicked(CountryListAdapter.Item countryItemModel, View view) {
        // Only the item's country code is passed on; the listener decides what selecting it means.
        this.listener.onResult(countryItemModel.country.code);
    }
}
