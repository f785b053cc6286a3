/*
 * Click listener for one country row; a click hands that row's country to the controller's country
 * callback.
 */
package com.opera.android.freemusic2.ui.country;

import android.view.View;

import unnamed.Country;

public final class CountryClickListener implements View.OnClickListener {
    public final Country country;
    public final CountrySelectionEpoxyController controller;

    public CountryClickListener(Country country, CountrySelectionEpoxyController controller, Country selectedCountry) {
        this.country = country;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The controller's callback field is final, so every click reaches the callback given when
        // the controller was built.
        this.controller.onCountryClickListener.invoke(this.country);
    }

}
