package unnamed;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
	public final CountryDialog.CountryAdapter countryAdapter;
	public final CountryWithCallingCode country;

	public OwnerClickListener(CountryDialog.CountryAdapter countryAdapter, CountryWithCallingCode country) {
		super();
		this.countryAdapter = countryAdapter;
		this.country = country;
	}

	@Override
	public final void onClick(View it) {
		// Forwards the chosen country to the adapter's dialog.
		CountryDialog.onCountrySelected(this.countryAdapter.dialog, this.country);
	}
}
