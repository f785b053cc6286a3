/*
 * Applies one Boolean LiveData value to PhoneNumberEntryFragment's views, choosing the action by
 * mode. The fragment registers mode 0 on verifyButtonEnabled, mode 1 on isLoading mapped through
 * BooleanNegator, mode 2 on isLoading mapped through BooleanMapper, and mode 3 on isSubmitEnabled.
 * Modes 0 and 1 toggle the enabled state of the verify button, or of the number field and country
 * selector. Mode 2 shows or hides the spinner, and mode 3 opens the credential hint picker. Any
 * other mode throws a NullPointerException through throw null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.opera.android.custom_views.PullSpinner;

public final class FieldStateObserver<T> implements Observer<T> {
   public final int mode;
   public final Object owner;

   public FieldStateObserver(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChanged(T value) {
      // Each branch unboxes the value after a not-null check, so a null LiveData value fails with
      // a NullPointerException instead of counting as false.
      if (mode != 0) {
         if (mode != 1) {
            if (mode != 2) {
               if (mode != 3) {
                  throw null;
               }
               Boolean showHint = (Boolean)value;
               Intrinsics.checkNotNullExpressionValue(showHint, "it");
               // A false value does nothing, including the false this branch writes back itself.
               if (showHint) {
                  PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
                  Context context = fragment.getContext();
                  if (context != null) {
                     CredentialPickerConfig config = new CredentialPickerConfig.Builder().setShowCancelButton(true).build();
                     HintRequest request = new HintRequest.Builder().setHintPickerConfig(config)
                             .setPhoneNumberIdentifierSupported(true).build();
                     // The request asks for phone-number hints and shows a cancel button. Request
                     // code 1212 is the one the fragment's onActivityResult checks for.
                     PendingIntent pickerIntent = Credentials.getClient(context).getHintPickerIntent(request);
                     Intrinsics.checkNotNullExpressionValue(pickerIntent, "Credentials.getClient(it\u2026PickerIntent(hintRequest)");
                     try {
                        fragment.startIntentSenderForResult(pickerIntent.getIntentSender(), 1212, null, 0, 0, 0, null);
                     } catch (IntentSender.SendIntentException e) {
                     }
                  }
                  // This is reset to false even when there is no context or the launch fails.
                  // LiveData replays its latest value to a newly active observer, so a lingering
                  // true would reopen the picker when the view is recreated.
                  fragment.getViewModel().isSubmitEnabled.setValue(Boolean.FALSE);
               }
               return;
            }
            Boolean shown = (Boolean)value;
            PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
            PullSpinner spinner = (PullSpinner)fragment.spinnerView$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[5]);
            Intrinsics.checkNotNullExpressionValue(shown, "it");
            MiscUtils.setVisibleOrHidden(spinner, shown, false, 2);
            return;
         }
         Boolean enabled = (Boolean)value;
         PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
         Intrinsics.checkNotNullExpressionValue(enabled, "it");
         boolean isEnabled = enabled;
         ((EditText)fragment.phoneNumberField$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[1])).setEnabled(isEnabled);
         ((View)fragment.selectCountryView$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[4])).setEnabled(isEnabled);
         return;
      }
      Boolean enabled = (Boolean)value;
      PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
      Intrinsics.checkNotNullExpressionValue(enabled, "it");
      boolean isEnabled = enabled;
      ((TextView)fragment.verifyButton$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[2])).setEnabled(isEnabled);
   }
}
