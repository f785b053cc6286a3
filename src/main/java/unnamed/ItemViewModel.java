package unnamed;

import android.app.Application;

/** The view model of the country choice dialog (CountryChoiceFragment), made by ViewModelFactory. */
public class ItemViewModel extends KeyValueHolder {
    public final Application application;

    public ItemViewModel(Application application) {
        this.application = application;
    }
}
