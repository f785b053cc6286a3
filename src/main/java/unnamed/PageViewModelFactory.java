/*
 * Hands a ViewModelProvider a new PageViewModel on each create call and refuses any other
 * requested class.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Makes the news pages' shared PageViewModel. */
public class PageViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Supertypes pass too, so asking for ViewModel.class returns a PageViewModel.
        if (!modelClass.isAssignableFrom(PageViewModel.class)) {
            throw new IllegalArgumentException(modelClass.getName());
        }
        return modelClass.cast(new PageViewModel());
    }
}
