package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.internal.Preconditions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.opera.android.custom_views.PullSpinner;

/**
 * Shared observer chosen by mode. 0 enables the verify button, 1 enables the number field and
 * country button, 2 shows or hides the spinner. 3 launches the credential hint picker when the
 * value is true.
 */
public final class FieldStateObserver<T> implements Observer2 {
   public final int mode;
   public final Object owner;

   public FieldStateObserver(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      int mode = this.mode;
      if (mode != 0) {
         if (mode != 1) {
            if (mode != 2) {
               if (mode != 3) {
                  throw null;
               }
               Boolean showHint = (Boolean)value;
               // A null value throws here, as it does in every mode, rather than being read as
               // false.
               Intrinsics.checkNotNullExpressionValue(showHint, "it");
               if (showHint) {
                  PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
                  Context context = fragment.getContext();
                  if (context != null) {
                     CredentialPickerConfig config = new CredentialPickerConfig(2, false, true, false, 1);
                     Preconditions.checkNotNull(config);
                     String[] accountTypes = new String[0];
                     HintRequest request = new HintRequest(2, config, false, true, accountTypes, false, null, null);
                     // Builds the hint picker PendingIntent by hand from the ConfigLoader's
                     // context.
                     GoogleApiBase client = new ConfigLoader(context, SharedInstance3.INSTANCE);
                     Context clientContext = client.context;
                     AuthApi.Options options = (AuthApi.Options)client.apiOptions;
                     Preconditions.checkNotNull(clientContext, "context must not be null");
                     Preconditions.checkNotNull(request, "request must not be null");
                     Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                             .putExtra("claimedCallingPackage", (String)null);
                     SafeParcelables.writeToIntent(request, intent, "com.google.android.gms.credentials.HintRequest");
                     // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so repeated launches reuse
                     // one PendingIntent with the latest request extras.
                     PendingIntent pickerIntent = PendingIntent.getActivity(clientContext, 2000, intent, 134217728);
                     Intrinsics.checkNotNullExpressionValue(pickerIntent, "Credentials.getClient(it\u2026PickerIntent(hintRequest)");
                     try {
                        // The result comes back to PhoneNumberEntryFragment.onActivityResult with
                        // request code 1212. The two values must stay equal.
                        fragment.startIntentSenderForResult(pickerIntent.getIntentSender(), 1212, null, 0, 0, 0, null);
                     } catch (IntentSender.SendIntentException e) {
                     }
                  }
                  // Reset even when no context was available, so each true value causes at most
                  // one launch attempt.
                  fragment.getViewModel().isSubmitEnabled.setValue(Boolean.FALSE);
               }
               return;
            }
            Boolean shown = (Boolean)value;
            PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
            PullSpinner spinner = (PullSpinner)fragment.spinnerView$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[5]);
            Intrinsics.checkNotNullExpressionValue(shown, "it");
            AccountsUtil.setShown(spinner, shown, false, 2);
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
