/*
 * A ViewModelProvider factory that builds OfflineNewsViewModel from the category source,
 * preferences and schedulers it was given. Each create call makes a new instance sharing those
 * three objects.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class OfflineNewsViewModelFactory implements ViewModelProvider.Factory {
    public final CategorySource categorySource;
    public final SharedPreferences prefs;
    public final DispatcherProvider schedulers;

    public OfflineNewsViewModelFactory(CategorySource categorySource, SharedPreferences prefs, DispatcherProvider schedulers) {
        this.categorySource = categorySource;
        this.prefs = prefs;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Only OfflineNewsViewModel is made here; any other class throws.
        if (!modelClass.equals(OfflineNewsViewModel.class)) {
            throw new IllegalArgumentException();
        }
        // The cast to T is unchecked, but it holds because modelClass was just matched against
        // OfflineNewsViewModel.
        return (T) new OfflineNewsViewModel(categorySource, prefs, schedulers);
    }
}
