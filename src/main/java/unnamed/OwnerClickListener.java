package unnamed;

import android.view.View;

/**
 * Ties one country to its adapter. A click passes the adapter's dialog and that country to
 * CountrySelectDialog.onCountrySelected.
 */
public final class OwnerClickListener implements View.OnClickListener {
	public final CountrySelectDialog.CountryAdapter countryAdapter;
	public final CountryWithCallingCode country;

	public OwnerClickListener(CountrySelectDialog.CountryAdapter countryAdapter, CountryWithCallingCode country) {
		super();
		this.countryAdapter = countryAdapter;
		this.country = country;
	}

	@Override
	public final void onClick(View it) {
		CountrySelectDialog.onCountrySelected(this.countryAdapter.dialog, this.country);
	}
}
