/*
 * Turns navigation requests for the phone-number, contacts and profile screens into UI operations
 * posted on the EventBus. Most show methods wrap a newly created fragment in a
 * ShowFragmentOperation in Replace mode with transition 4099 and dispatch it at once. The settings
 * screen is instead added in Add mode and put on the back stack, and the add-profile path marks
 * its operation with a name and clearTop. The shared INSTANCE holds no state, so its methods can
 * be called in any order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

import com.opera.android.ResetUIOperation;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.settings.SettingsFragment;

public final class FragmentNavigator implements EnterPhoneNumberNavigator {
    public static final FragmentNavigator INSTANCE = new FragmentNavigator();

    @Override
    public void showCountrySelect() {
        final CountrySelectDialog fragment = new CountrySelectDialog(null);
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showPhoneSource(final PhoneSource source) {
        // Kotlin's checkNotNullParameter throws when source is null, before any fragment is built.
        Intrinsics.checkNotNullParameter(source, "source");

        final PhoneSourceFragment fragment = PhoneSourceFragment.Companion.create(source);
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void initialize(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Only forwards the context to the component from AppContext; nothing is dispatched here.
        AppContext.getComponent().initialize(context);
    }

    @Override
    public void showProfileVerifyPhone() {
        final ProfileVerifyPhoneFragment fragment = ProfileVerifyPhoneFragment.Companion.create();
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void resetUi() {
        // Posts a reset operation that carries no fragment.
        final ResetUIOperation event = new ResetUIOperation();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showPhoneNumberEntry() {
        final PhoneNumberEntryFragment fragment = PhoneNumberEntryFragment.Companion.create();
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showContactsAccess() {
        final ContactsAccessFragment fragment = new ContactsAccessFragment();
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showAddProfile() {
        // Adding and editing share one builder path; false marks the user as not yet registered.
        showProfileScreen(false);
    }

    @Override
    public void showEditProfile() {
        showProfileScreen(true);
    }

    /**
     * Both paths replace the current screen. Only the not-yet-registered path, reached from
     * showAddProfile, names the operation CreateProfile and sets clearTop; editing an existing
     * profile sets neither.
     */
    public final void showProfileScreen(final boolean isAlreadyRegistered) {
        final EditProfileFragment fragment = EditProfileFragment.Companion.create(isAlreadyRegistered);
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;

        if (!isAlreadyRegistered) {
            builder.operationName = "CreateProfile";
            builder.clearTop = true;
        }

        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showSettings() {
        // Unlike the other screens, settings uses Add mode, is named "settings" and is flagged
        // addToBackStack.
        final SettingsFragment fragment = new SettingsFragment();
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Add;
        builder.transition = 4099;
        builder.name = "settings";
        builder.addToBackStack = true;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showHypeUsers() {
        final HypeUsersFragment fragment = new HypeUsersFragment();
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }

    @Override
    public void showCropPhoto(final Uri imageUri) {
        // A null imageUri throws here, before the crop fragment is created.
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");

        final CropPhotoFragment fragment = CropPhotoFragment.Companion.create(imageUri);
        final ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
        builder.mode = ShowFragmentOperation.Mode.Replace;
        builder.transition = 4099;
        final ShowFragmentOperation event = builder.build();

        EventBus.dispatchEvent(event);
    }
}
