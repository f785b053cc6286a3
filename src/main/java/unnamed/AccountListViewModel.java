package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The account module's account list view model, made anew for each lookup (see ModuleSetup).
 */
public final class AccountListViewModel extends ViewModel {
}
