package unnamed;

import com.google.i18n.phonenumbers.Phonenumber;
import kotlin.jvm.functions.Function1;

/**
 * Maps the stored phone number to the text the verify screen shows.
 */
public final class PhoneNumberTransform<T> implements Function1<T, String> {
    public final ProfileViewModel2 viewModel;

    public PhoneNumberTransform(ProfileViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String invoke(T input) {
        return viewModel.formatPhoneNumber((Phonenumber.PhoneNumber) input);
    }
}
