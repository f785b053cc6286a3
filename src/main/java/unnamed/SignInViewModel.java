package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The account module's sign in view model, made anew for each lookup (see ModuleSetup).
 */
public final class SignInViewModel extends ViewModel {
}
