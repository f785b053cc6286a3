/*
 * Implements every ObservableEditText.EditTextListener callback with an empty body. It can be
 * passed wherever a listener is required, and it ignores focus, back, copy, paste and selection
 * events.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

public class NoOpEditTextListener implements ObservableEditText.EditTextListener {

    public NoOpEditTextListener() {
    }

    @Override
    public void onFocusChange(ObservableEditText observableEditText, boolean hasFocus) {
    }

    @Override
    public void onBackPressed(ObservableEditText observableEditText) {
    }

    @Override
    public void onBeforePaste(ObservableEditText observableEditText) {
    }

    @Override
    public void onCopy(ObservableEditText observableEditText) {
    }

    @Override
    public void onPaste(ObservableEditText observableEditText) {
    }

    @Override
    public void onSelectionMoved(ObservableEditText observableEditText) {
    }
}
