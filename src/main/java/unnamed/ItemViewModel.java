package unnamed;

import android.app.Application;
import kotlin.jvm.internal.Reflection;

/** The view model of the country choice dialog (CountryChoiceFragment), made by ViewModelFactory. */
public class ItemViewModel extends KeyValueHolder {
    public final Application application;
    public final CountryRepository info;

    public ItemViewModel(Application application) {
        this.application = application;
        this.info = (CountryRepository) GlobalKoinContext.app.koin.rootScope.get(Reflection.getOrCreateKotlinClass(CountryRepository.class), null, null);
    }
}
