/*
 * ViewModel factory that builds only FilteredLiveDataHolder, passing it the repository, the
 * service and false.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory5 implements ViewModelProvider.Factory {
    public final CategorySource repository;
    public final DataService service;

    public ViewModelFactory5(CategorySource repository, DataService service) {
        this.repository = repository;
        this.service = service;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // equals, not isAssignableFrom, so a request for any other class, even a subclass or
        // superclass, throws IllegalArgumentException.
        if (!modelClass.equals(FilteredLiveDataHolder.class)) {
            throw new IllegalArgumentException();
        }
        // The unchecked cast holds because modelClass was just checked to be
        // FilteredLiveDataHolder.
        return (T) (new FilteredLiveDataHolder(repository, service, false));
    }
}
