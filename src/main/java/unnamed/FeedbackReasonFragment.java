/*
 * Dialog for choosing feedback reasons. Each ContentItem with empty text becomes a free-text field
 * that uses its description as the hint; every other item becomes a checkbox row, and each row is
 * tagged with its item. Submit starts disabled, and updateSubmitState enables it while any box is
 * checked or any field holds text; the checkbox listener and the text watcher drive it. Submit
 * hands the checked items and typed entries to listener. Any other click or a visibility change
 * reports null instead. Both paths close the dialog. reasons, selectedReason and listener must be
 * set before onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingEditText;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackReasonFragment extends BaseDialogFragment implements ActivityCallbacks {
    public FeedbackReasonFragment.ReasonSelectionListener listener;
    /**
     * Passed to setTitleText when the view is built.
     */
    public int selectedReason;
    /**
     * Row order follows this list; null builds no rows.
     */
    public List<ContentItem> reasons;
    public NestedScrollView scrollView;
    public ViewGroup itemContainer;
    public View submitButton;
    public FeedbackReasonFragment.EditTextWatcher textWatcher;
    public FeedbackReasonFragment.CheckBoxListener checkBoxListener;

    public FeedbackReasonFragment() {
        transitionHelper.init();
    }

    public class CheckBoxListener implements CheckBox.OnCheckedChangeListener {
        @Override // com.opera.android.custom_views.CheckBox.OnCheckedChangeListener
        public void onCheckedChanged(CheckBox checkBox) {
            // Any toggle rescans all rows, because unchecking one box may still leave another row
            // selected.
            FeedbackReasonFragment.updateSubmitState(FeedbackReasonFragment.this);
        }
    }

    public interface ReasonSelectionListener {
        void onReasonsSelected(List<ContentItem> reasons);
    }

    /**
     * Runs whatever the value of animated: the dialog closes and the listener receives null, the
     * same as a non-submit click.
     */
    @Override
    public void onVisibilityChanged(boolean animated) {
        this.close();
        this.notifyListener(null);
    }

    /**
     * The argument is not forwarded; a set listener always receives null on this path, unlike the
     * submit path, which passes a list.
     */
    public final void notifyListener(List<ContentItem> list) {
        if (this.listener != null) {
            this.listener.onReasonsSelected(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Rows are built inside the container prepared by the superclass, while the superclass's
        // own view is what gets returned.
        layoutInflater.inflate(R.layout.news_choose_feedback_reason_fragment, this.container);
        this.scrollView = (NestedScrollView)this.container.findViewById(R.id.scroll_view);
        this.itemContainer = (ViewGroup)this.container.findViewById(R.id.item_container);
        this.submitButton = this.container.findViewById(R.id.submit);
        this.submitButton.setOnClickListener(this);
        this.setTitleText(this.selectedReason);
        if(this.reasons != null) {
            for(ContentItem contentItem: this.reasons) {
                // An item with empty text becomes an editable field rather than a checkbox.
                if(TextUtils.isEmpty(contentItem.text)) {
                    View editView = layoutInflater.inflate(R.layout.news_feedback_reason_edit_text, this.itemContainer, false);
                    editView.setTag(contentItem);
                    StylingEditText stylingEditText = (StylingEditText)editView;
                    stylingEditText.setHint(contentItem.description);
                    // One watcher instance is shared by every text field and created on first
                    // need.
                    if(this.textWatcher == null) {
                        this.textWatcher = new FeedbackReasonFragment.EditTextWatcher(null);
                    }
                    // The same watcher serves as the field's EditTextListener for focus and
                    // back-press handling, and below as its TextWatcher.
                    if((stylingEditText.listener = this.textWatcher) == null) {
                        this.textWatcher = new FeedbackReasonFragment.EditTextWatcher(null);
                    }
                    stylingEditText.addTextChangedListener(this.textWatcher);
                    this.itemContainer.addView(editView);
                }
                else {
                    View checkBoxView = layoutInflater.inflate(R.layout.news_feedback_reason_checkbox, this.itemContainer, false);
                    checkBoxView.setTag(contentItem);
                    ((TextView)checkBoxView.findViewById(com.opera.mini.pro.R.id.text)).setText(contentItem.text);
                    TextView textView = (TextView)checkBoxView.findViewById(R.id.description);
                    textView.setText(contentItem.description);
                    // The description line is hidden when empty, so the row keeps no blank gap.
                    textView.setVisibility((TextUtils.isEmpty(contentItem.description) ? View.GONE : View.VISIBLE));
                    CheckBox checkBox = (CheckBox)checkBoxView.findViewById(R.id.check_box);
                    // One checkbox listener is shared by all rows and created lazily.
                    if(this.checkBoxListener == null) {
                        this.checkBoxListener = new FeedbackReasonFragment.CheckBoxListener();
                    }
                    checkBox.listener = this.checkBoxListener;
                    checkBoxView.setOnClickListener(new CheckBoxClickListener(this));
                    this.itemContainer.addView(checkBoxView);
                }
            }
        }
        // Starts disabled because nothing is checked or typed yet; updateSubmitState enables it
        // later.
        this.submitButton.setEnabled(false);
        return view;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        // Only the submit button reports a list; any other view routed here counts as a cancel.
        if(view.getId() == R.id.submit) {
            ArrayList<ContentItem> selected = new ArrayList<>();
            int childCount = this.itemContainer.getChildCount();
            for(int i = 0; i < childCount; ++i) {
                View childAt = this.itemContainer.getChildAt(i);
                // A row is a checkbox row if it holds a check_box view; otherwise it is treated as
                // a text row only when it is itself an EditText.
                View checkBoxView = childAt.findViewById(R.id.check_box);
                if(checkBoxView == null) {
                    if(childAt instanceof EditText) {
                        String s = ((EditText)childAt).getText().toString();
                        if(!TextUtils.isEmpty(s)) {
                            ContentItem contentItem = (ContentItem)childAt.getTag();
                            // Builds a new item that keeps the template's id and content but uses
                            // the typed text. Example: template id 7, typed "too long", gives
                            // ContentItem(7, "too long", content).
                            selected.add(new ContentItem(contentItem.id, s, contentItem.content));
                        }
                    }
                }
                else if(((CheckBox)checkBoxView).isChecked()) {
                    // The tagged item itself is added, not a copy.
                    selected.add(((ContentItem)childAt.getTag()));
                }
            }
            if (this.listener != null) {
                this.listener.onReasonsSelected(selected);
            }
        }
        else {
            this.notifyListener(null);
        }
        // Runs after either branch, so every click here ends the dialog.
        this.close();
    }

    public class EditTextWatcher implements ObservableEditText.EditTextListener, TextWatcher {
        public /* synthetic */ EditTextWatcher(CheckBoxClickListener reasonItemClickListener) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }

        @Override // com.opera.android.custom_views.ObservableEditText$EditTextListener
        public void onBackPressed(ObservableEditText editText) {
            // Back press only drops focus from the field.
            editText.clearFocus();
        }

        @Override // com.opera.android.custom_views.ObservableEditText$EditTextListener
        public void onCopy(ObservableEditText editText) {
        }

        @Override // com.opera.android.custom_views.ObservableEditText$EditTextListener
        public void onFocusChange(final ObservableEditText editText, boolean haveFocus) {
            if (haveFocus) {
                // Posting defers the scroll to a later pass on the UI thread, after the focus
                // change has been handled.
                editText.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The target scroll Y is the field's top minus the vertical margin
                        // dimension. Example: top 600 and margin 16 give 584; with scrollY at 200,
                        // the view scrolls by 384 over 250 ms, and the X delta brings scrollX back
                        // to 0.
                        int spaceLeft = (editText.getTop() - editText.getResources()
                               .getDimensionPixelSize(R.dimen.choose_feedback_reason_edit_text_vertical_margin)) - 0;
                        NestedScrollView scrollView = FeedbackReasonFragment.this.scrollView;
                        scrollView.smoothScrollBy(0 - scrollView.getScrollX(),
                                spaceLeft - scrollView.getScrollY(), 250);
                    }
                });
            } else {
                // Losing focus hides the soft keyboard for this field.
                ViewUtils.hideKeyboardForView(editText);
            }
        }

        @Override // com.opera.android.custom_views.ObservableEditText$EditTextListener
        public void onPaste(ObservableEditText editText) {
        }

        @Override // com.opera.android.custom_views.ObservableEditText$EditTextListener
        public void onSelectionMoved(ObservableEditText editText) {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count,
                int after) {
        }

        @Override // com.opera.android.custom_views.ObservableEditText$EditTextListener
        public void onBeforePaste(ObservableEditText editText) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // A pure insertion (before 0) can turn an empty field non-empty, and a pure deletion
            // (count 0) can empty it. Replacements keep the field non-empty, so they skip the
            // rescan.
            if (before == 0 || count == 0) {
                FeedbackReasonFragment.updateSubmitState(FeedbackReasonFragment.this);
            }
        }
    }
    /**
     * Scans rows in order and stops at the first that counts as selected.
     */
    public static void updateSubmitState(FeedbackReasonFragment feedbackReasonFragment) {
        int counter = feedbackReasonFragment.itemContainer.getChildCount();
        boolean changed = false;
        int i = 0;
        while (true) {
            if (i < counter) {
                View childAt = feedbackReasonFragment.itemContainer.getChildAt(i);
                View checkBox = childAt.findViewById(R.id.check_box);
                // A row counts when its checkbox is checked. A row without a checkbox counts only
                // if it is an EditText with non-empty text; anything else moves on. Example:
                // [unchecked box, empty field, checked box] stops at index 2.
                if (checkBox != null ? !((CheckBox) checkBox).isChecked() : (!(childAt instanceof EditText) || TextUtils.isEmpty(((EditText) childAt).getText().toString()))) {
                    i++;
                } else {
                    changed = true;
                    break;
                }
            } else {
                break;
            }
        }
        // Enabled only when some row counted; an empty container leaves it disabled.
        feedbackReasonFragment.submitButton.setEnabled(changed);
    }
}
