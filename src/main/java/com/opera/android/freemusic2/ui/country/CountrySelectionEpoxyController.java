/*
 * Builds one selectable row per country for an Epoxy list, marks the rows equal to the selected
 * country, and routes row clicks back through the callback given to the constructor.
 */
package com.opera.android.freemusic2.ui.country;

import com.airbnb.epoxy.Typed2EpoxyController;

import java.util.List;

import unnamed.Country;
import unnamed.SelectableCountryModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CountrySelectionEpoxyController extends Typed2EpoxyController<List<Country>, Country> {
    public final Function1<Country, Unit> onCountryClickListener;

    public CountrySelectionEpoxyController(Function1<? super Country, Unit> onCountryClickListener) {
        Intrinsics.checkNotNullParameter(onCountryClickListener, "onCountryClickListener");
        this.onCountryClickListener = (Function1<Country, Unit>) onCountryClickListener;
    }

    @Override
    public void buildModels(List<Country> list, Country selectedCountry) {
        // A null list builds no models and leaves the list empty; a null selected country marks no
        // row, because a null entry would already fail on getName.
        if (list != null) {
            for (Country entry : list) {
                SelectableCountryModel countrySelectionModel = new SelectableCountryModel();
                countrySelectionModel.setCountryName(entry.getName());
                countrySelectionModel.setCountry(entry);
                // The match is by equals, so every entry equal to the selected country is marked,
                // including duplicates.
                countrySelectionModel.setSelected(Intrinsics.areEqual((Object) entry, (Object) selectedCountry));
                countrySelectionModel.setOnClickListener(new CountryClickListener(entry, this, selectedCountry));
                add(countrySelectionModel);
            }
        }
    }

}
