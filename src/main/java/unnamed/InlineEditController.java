/*
 * Runs a native edit box over a text box in an OBMLView and sends the result back when editing
 * ends. While an edit is active, the edit text's tag holds the text reported on cancel, and
 * browserView holds the page view. commitEdit reports the value through both, clears them, and
 * posts hideEditorTask to hide the editor 50 ms later. Back press, focus loss and IME actions all
 * lead into commitEdit with a CANCEL, COMMIT or SUBMIT action.
 */
package unnamed;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.opera.android.browser.obml.OBMLView;
import com.opera.android.custom_views.ObservableEditText;

/**
 * Embedded editor for native text boxes
 */
public class InlineEditController implements ObservableEditText.EditTextListener, TextView.OnEditorActionListener {
    /**
     * CANCEL reports the tag's text, COMMIT reports the typed text, and SUBMIT reports the typed
     * text and also asks for submission when submitEnabled is set.
     */
    public enum EditAction {
        CANCEL, COMMIT, SUBMIT,
    }

    public interface EditListener {

    }

    public final ObservableEditText editText;
    public final EditListener callback;
    public OBMLView browserView;
    public String textBoxId;
    public boolean submitEnabled;

    public ViewGroup.MarginLayoutParams layoutParams;

    public InlineEditController(ObservableEditText editEditText, EditListener callback) {
        this.editText = editEditText;
        this.callback = callback;

        // Installs this as both the focus and back listener and the IME action listener, replacing
        // any listeners the edit text had.
        editEditText.listener = this;
        editEditText.setOnEditorActionListener(this);
    }

    /**
     * Editing counts as active while browserView is set; commitEdit clears it after reporting.
     */
    public boolean isEditing() {
        return browserView != null;
    }

    /**
     * If the native side is editing, quit
     *
     * @param action The way in which to quit
     */
    public void commitEdit(EditAction action) {
        // A null tag means no edit is active, so a second call does nothing. For example, focus
        // loss after a back press already committed is ignored.
        if (editText.getTag() != null) {
            String value = action == EditAction.CANCEL ? (String) editText.getTag() : editText.getText().toString();
            boolean shouldSubmit = submitEnabled && action == EditAction.SUBMIT;
            browserView.nativeTextBoxChanged(browserView.nativeDocument, textBoxId, value, shouldSubmit);
            editText.setTag(null);
            // The editor stays visible until this posted task runs; browserView is cleared at
            // once, so isEditing turns false before the hide.
            editText.postDelayed(hideEditorTask, 50L);
            browserView = null;
        }
    }

    /**
     * Makes sure the editor is invisible
     */
    public final Runnable hideEditorTask = new Runnable() {
        @Override
        public void run() {
            // callback must also implement EditHost, or this cast throws ClassCastException when
            // the task runs.
            EditHost host = (EditHost) callback;
            boolean wasFocused = editText.hasFocus();
            // Focus is handed back before hiding, but only when the editor still holds it.
            if (wasFocused) {
                host.restoreFocus();
            }
            editText.setVisibility(View.GONE);
            ViewUtils.hideKeyboardForView(editText);
        }
    };

    @Override
    public void onCopy(ObservableEditText editView) {
        // Do nothing.
    }

    @Override
    public void onPaste(ObservableEditText editView) {
        // Do nothing.
    }

    @Override
    public void onBeforePaste(ObservableEditText editView) {
        // Do nothing.
    }

    @Override
    public void onBackPressed(ObservableEditText editView) {
        commitEdit(EditAction.COMMIT);
    }

    @Override
    public void onFocusChange(ObservableEditText editView, boolean gainFocus) {
        if (!gainFocus) {
            commitEdit(EditAction.COMMIT);
        }
    }

    @Override
    public void onSelectionMoved(ObservableEditText editView) {
        // Do nothing.
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Go, send, search and done all submit, while next only commits the text.
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_SEARCH:
                commitEdit(EditAction.SUBMIT);
                return true;
            case EditorInfo.IME_ACTION_NEXT:
                commitEdit(EditAction.COMMIT);
                return true;
            case EditorInfo.IME_ACTION_DONE:
                commitEdit(EditAction.SUBMIT);
                return true;
            default:
                // Enter on a single-line field submits
                if ((v.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                    // Only the key-down of Enter is consumed; key-up and null events fall through
                    // and return false.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        commitEdit(EditAction.SUBMIT);
                        return true;
                    }
                }
                break;
        }
        return false;
    }
}
