package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the country selected by the user.
 */
public final class SelectedCountryRepository {

    /**
     * Final, so users always share this one holder; only its content changes.
     */
    public final MutableLiveData<CountryWithCallingCode> items = new MutableLiveData<>();
}
