/*
 * A text watcher on the code field that forwards the field's whole text to the verify screen's
 * view model after every edit. The two earlier callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed verification code to the verify screen's view model.
 */
public final class VerifyPhoneViewModel implements TextWatcher {
    public final ViewModelCreator creator;

    public VerifyPhoneViewModel(ViewModelCreator creator) {
        this.creator = creator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the complete current text rather than the change, so clearing the field sends an
        // empty string.
        creator.fragment.getViewModel().onCodeChanged(s.toString());
    }
}
