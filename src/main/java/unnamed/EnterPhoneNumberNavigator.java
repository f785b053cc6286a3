package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Moves the user between the screens of the profile and phone-number flow.
 */
public interface EnterPhoneNumberNavigator {
    /** Binds the navigator to the context whose screens it shows. */
    void initialize(Context context);

    void showCountrySelect();

    void showPhoneSource(PhoneSource source);

    void showProfileVerifyPhone();

    /** Leaves the flow, back to where it was entered. */
    void resetUi();

    void showPhoneNumberEntry();

    void showContactsAccess();

    void showAddProfile();

    void showEditProfile();

    void showSettings();

    void showHypeUsers();

    void showCropPhoto(Uri imageUri);
}
