/*
 * Handles both buttons of ContactsAccessFragment with one listener class, with the behaviour
 * chosen by kind. Kind 0 requests the read-contacts permission, passing an OwnerToggleAction for
 * the fragment wrapped in a PermissionGrantedCallback. Kind 1 skips contact access: it resets the
 * navigation UI, clears the profile's phone-verification state and posts a chats-screen-reached
 * stats event.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import com.opera.android.profile.statistics.UserProfileStatsEvent;
import com.opera.mini.pro.R;

public final class ContactsAccessClickListener implements View.OnClickListener {
    /**
     * Set to 0 or 1 by ContactsAccessFragment; any other value makes onClick throw
     * NullPointerException.
     */
    public final int kind;
    public final Object target;

    public ContactsAccessClickListener(int kind, Object target) {
        this.kind= kind;
        this.target= target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                ContactsAccessFragment fragment = (ContactsAccessFragment) this.target;
                PermissionManager permissionManager = (PermissionManager) fragment.contactsPermission.getValue();
                OwnerToggleAction function = new OwnerToggleAction(fragment);
                Intrinsics.checkNotNullParameter(permissionManager, "$this$withReadContactsPermission");
                Intrinsics.checkNotNullParameter(function, "function");
                // The string resource goes to requestPermission together with the callback. The
                // Intrinsics checks above throw NullPointerException if either argument is null.
                permissionManager.requestPermission("android.permission.READ_CONTACTS", new PermissionGrantedCallback(function), R.string.missing_contacts_permission);
                break;
            case 1:

                ProfileViewModel value = (ProfileViewModel)
                        ((ContactsAccessFragment)this.target).viewModel.getValue();
                Context context = ((ContactsAccessFragment)this.target)
                        .requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                if (value == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                value.userProfileNavigation.resetUi();
                String phoneNumber;

                // The phone number must be read before the clearing below; moving the clearing
                // earlier would always take the null branch.
                phoneNumber = value.profileOnboardingData.phoneNumber;

                if (phoneNumber != null) {
                    if (value.hypeIntegration == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(phoneNumber, "inviteSenderId");
                } else {
                    if (value.hypeIntegration == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(context, "context");
                }
                // Every part of the verification session is reset (credential, verification id,
                // resend token, user, its LiveData and phone number), so none of it survives the
                // skip.
                PhoneAuthState state = value.profileOnboardingData;
                state.clearCredential(null);
                state.verificationId = null;
                state.resendToken = null;
                state.user = null;
                state.userLiveData.setValue(null);
                state.phoneNumber = null;
                value.stats.postEvent(UserProfileStatsEvent.EventKey.CHATS_SCREEN_REACHED);
                break;
            default:
                throw null;
        }
    }
}
