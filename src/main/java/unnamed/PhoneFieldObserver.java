/*
 * Pushes PhoneNumberEntryFragment's view-model strings into its views. Mode 0 mirrors phoneNumber
 * into the number field, mode 1 writes countdownText into the verify button label, and any other
 * mode throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.opera.mini.pro.R;

import java.util.Arrays;

public final class PhoneFieldObserver<T> implements Observer {
   public final int mode;
   public final Object owner;

   public PhoneFieldObserver(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      if(mode != 0) {
         if(mode != 1) {
            throw null;
         } else {
            String countdown = (String)value;
            PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
            TextView verifyButton = (TextView)fragment.verifyButton$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[2]);
            // The label is the general_button_next string, a space, then the countdown, so a
            // countdown of "0:30" is appended after the button word.
            String text = String.format("%s %s", Arrays.copyOf(new Object[]{((PhoneNumberEntryFragment)this.owner).getString(R.string.general_button_next), countdown}, 2));
            Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
            verifyButton.setText(text);
         }
      } else {
         String number = (String)value;
         PhoneNumberEntryFragment fragment = (PhoneNumberEntryFragment)this.owner;
         // Writing only when the text differs breaks a loop: setText fires the fragment's
         // TextWatcher, which writes back into phoneNumber and clears the error.
         if(!Intrinsics.areEqual(number, ((EditText)fragment.phoneNumberField$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[1])).getText().toString())) {
            fragment = (PhoneNumberEntryFragment)this.owner;
            ((EditText)fragment.phoneNumberField$delegate.getValue(fragment, PhoneNumberEntryFragment.propertyDelegates[1])).setText(number);
         }
      }

   }
}
