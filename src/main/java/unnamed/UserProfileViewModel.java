package unnamed;

import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

/**
 * Exposes the name, phone number and photo of the current user.
 *
 *
 * userName:
 *  the name of the current user, or the placeholder when it is empty.
 * formattedPhoneNumber:
 *  the current user's phone number in international format, or an
 *  empty string when there is none.
 * photoUri:
 *  the current user's profile photo URI.
 *
 * loading:
 *  a loading flag, initially false.
 */
public final class UserProfileViewModel {

  public final UserProfileStorage userProfileStorage;
  public final PhoneNumberFormatter phoneNumberFormatter;
  public final EnterPhoneNumberNavigator navigator;
  public final MutableLiveData<Boolean> loading;
  public final LiveData<String> userName;
  public final LiveData<Uri> photoUri;
  public final LiveData<String> formattedPhoneNumber;
  public final MutableLiveData<Boolean> isProfilePage = new MutableLiveData<>();
  public final HypeSdkInitializer actions = AppContext.getHypeConnector();

  public UserProfileViewModel(
    UserProfileStorage userProfileStorage,
    PhoneNumberFormatter phoneNumberFormatter,
    EnterPhoneNumberNavigator navigator,
    String userNamePlaceholder
  ) {
    this.userProfileStorage = userProfileStorage;
    this.phoneNumberFormatter = phoneNumberFormatter;
    this.navigator = navigator;
    loading = new MutableLiveData<>(Boolean.FALSE);

    // Null and empty names both show the placeholder, so observers never receive an empty name.
    userName =
      (LiveData) Transformations.map(userProfileStorage.name, new PlaceholderTransform(userNamePlaceholder)::apply);
    // The photo URI is passed through unchanged, without any mapping.
    photoUri = userProfileStorage.photoUri;
    // Recomputed on every phone number change and uses the formatter held by this view model.
    formattedPhoneNumber =
      (LiveData) Transformations.map(userProfileStorage.phoneNumber, new Function() {
        @Override
        public final Object apply(Object input) {
          PhoneNumber phoneNumber = (PhoneNumber) input;
          PhoneNumberFormatter formatter = UserProfileViewModel.this.phoneNumberFormatter;
          // No phone number maps to an empty string rather than null, so observers need no null
          // check.
          if (phoneNumber == null) {
            return "";
          }
          // International format keeps the country calling code in the shown number.
          return formatter.phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }
      }::apply);
  }

}
