/*
 * Shows a sliding popup where the user picks reasons for flagging content, then hands the chosen
 * reasons to an ItemsListener. create builds a Spec whose onInflated fills itemContainer with one
 * row per ContentItem: a checkbox row when the item has text, and a free-text edit field
 * otherwise. Both kinds of row share one lazily created listener each, and every change calls
 * updateSubmitState, which enables submit once anything is chosen or typed. A submit click
 * collects the selection, any other click reports null, and both then dismiss the popup.
 */
package com.opera.android.recommendations.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingEditText;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePopup;
import unnamed.ContentItem;
import unnamed.ItemsListener;
import unnamed.SlideInPopup;
import unnamed.ViewUtils;

public class InAppropriatePopup extends BasePopup implements View.OnClickListener {

    public ScrollView scrollView;
    public TextView titleView;
    public ViewGroup itemContainer;
    public View submitButton;

    public ReasonTextWatcher textListener;
    public CheckBoxListener checkListener;

    public ItemsListener callback;

    public InAppropriatePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Row click handler: clicking the row forwards the click to its check box, so the box's own
     * listener sees the change and the submit state is updated.
     */
    public static void toggleCheckBox(View view) {
        view.findViewById(R.id.check_box).performClick();
    }

    /**
     * Scans the rows in order and stops at the first one that counts as an answer: a checked check
     * box, or an edit field holding any text. With no rows, or nothing chosen, submit stays
     * disabled.
     */
    public static void updateSubmitState(InAppropriatePopup popup) {
        int count = popup.itemContainer.getChildCount();
        boolean anyChecked = false;
        for (int i = 0; i < count; i++) {
            View child = popup.itemContainer.getChildAt(i);
            // Checkbox rows are recognised by containing a check_box view; edit-field rows have
            // none and are the EditText itself.
            View checkBox = child.findViewById(R.id.check_box);
            if (checkBox != null) {
                if (((CheckBox) checkBox).isChecked()) {
                    anyChecked = true;
                    break;
                }

            } else if (child instanceof EditText) {
                if (!TextUtils.isEmpty(((EditText) child).getText())) {
                    anyChecked = true;
                    break;
                }
            }
        }
        popup.submitButton.setEnabled(anyChecked);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button reports a list; any other click on this listener is treated as a
        // cancel and reports null.
        if (view.getId() == R.id.submit) {
            ArrayList<ContentItem> items = new ArrayList<>();
            int count = itemContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = itemContainer.getChildAt(i);
                View checkBox = child.findViewById(R.id.check_box);
                if (checkBox != null) {
                    if (((CheckBox) checkBox).isChecked()) {
                        // Checkbox rows carry their original ContentItem as the tag, so it is
                        // passed on as is.
                        items.add((ContentItem) child.getTag());
                    }

                } else if (child instanceof EditText) {
                    String text = ((EditText) child).getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        ContentItem item = (ContentItem) child.getTag();
                        // Free-text rows get a new ContentItem that keeps the tag's id and content
                        // but puts the typed text in place of the empty text. For example, typing
                        // "spam" into a row tagged with id 5 yields an item with id 5 and text
                        // "spam".
                        items.add(new ContentItem(item.id, text, item.content));
                    }
                }
            }

            callback.onItemsReady(items);
        } else {
            callback.onItemsReady(null);
        }

        // Dismisses after either outcome, so the callback is invoked once per click that reaches
        // here.
        dismiss();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
        scrollView = findViewById(R.id.scroll_view);
        itemContainer = findViewById(R.id.item_container);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        // Submit starts disabled and stays so until updateSubmitState finds a checked box or typed
        // text.
        submitButton.setEnabled(false);
    }

    /**
     * Single watcher shared by all edit fields: it keeps the submit state in step with typing and
     * scrolls a field into view when it gains focus.
     */
    public class ReasonTextWatcher implements TextWatcher, ObservableEditText.EditTextListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A replacement has before and count both non-zero, so the text was non-empty before
            // and after. Whether the field is empty cannot change, so the submit state would stay
            // the same.
            if (before != 0 && count != 0) {
                // characters were replaced, neither a pure insertion nor a pure deletion
                return;
            }

            updateSubmitState(InAppropriatePopup.this);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onBackPressed(ObservableEditText editText) {
            editText.clearFocus();
        }

        @Override
        public void onFocusChange(ObservableEditText editText, boolean gained) {
            if (gained) {
                // Posted rather than run at once so the scroll happens on a later pass of the
                // view's message queue. It scrolls the field's top, less the vertical margin, to
                // the top of the scroll view.
                editText.post(() -> {
                    int margin = editText.getResources()
                            .getDimensionPixelSize(R.dimen.choose_feedback_reason_edit_text_vertical_margin);
                    int scrollPos = editText.getTop() - margin;
                    scrollView.smoothScrollTo(0, scrollPos);
                });
            } else {
                ViewUtils.hideKeyboardForView(editText);
            }
        }

        @Override
        public void onBeforePaste(ObservableEditText editText) {
        }

        @Override
        public void onPaste(ObservableEditText editText) {
        }

        @Override
        public void onCopy(ObservableEditText editText) {
        }

        @Override
        public void onSelectionMoved(ObservableEditText editText) {
        }
    }

    public class CheckBoxListener implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CheckBox checkBox) {
            updateSubmitState(InAppropriatePopup.this);
        }
    }

    /**
     * Returns a Spec for the reason-popup layout. Its onInflated must run after onFinishInflate
     * has assigned titleView and itemContainer, because it uses both.
     */
    public static BasePopup.Spec create(List<ContentItem> list, ItemsListener callback, int titleRes) {
        return new BasePopup.Spec(R.layout.news_inapproriate_reason_popup, new BasePopup.Spec.Callback() {
            @Override
            public void onInflated(SlideInPopup popup) {
                InAppropriatePopup p = (InAppropriatePopup) popup;
                p.callback = callback;
                p.titleView.setText(titleRes);
                // With an empty list no rows are added and submit stays disabled, so only a
                // non-submit click can close the popup through onClick.
                if (list.isEmpty()) {
                    return;
                }

                final LayoutInflater inflater = LayoutInflater.from(p.getContext());
                for (ContentItem item : list) {
                    View child;
                    // An item without text becomes a free-text field whose hint shows its
                    // description. An item with text becomes a checkbox row.
                    if (TextUtils.isEmpty(item.text)) {
                        child = inflater.inflate(
                                R.layout.news_feedback_reason_edit_text, p.itemContainer, false);
                        child.setTag(item);
                        StylingEditText edit = (StylingEditText) child;
                        edit.setHint(item.description);
                        if (p.textListener == null) {
                            p.textListener = p.new ReasonTextWatcher();
                        }
                        edit.listener = p.textListener;
                        edit.addTextChangedListener(p.textListener);
                        p.itemContainer.addView(child);
                    } else {
                        child = inflater.inflate(
                                R.layout.news_feedback_reason_checkbox, p.itemContainer, false);
                        child.setTag(item);
                        ((TextView) child.findViewById(R.id.text)).setText(item.text);
                        TextView descrView = child.findViewById(R.id.description);
                        descrView.setText(item.description);
                        // The description line is hidden when empty, so checkbox rows without a
                        // description take less height.
                        descrView.setVisibility(TextUtils.isEmpty(item.description)
                                ? View.GONE : View.VISIBLE);
                        CheckBox checkBox = child.findViewById(R.id.check_box);
                        if (p.checkListener == null) {
                            p.checkListener = p.new CheckBoxListener();
                        }
                        checkBox.listener = p.checkListener;
                        child.setOnClickListener(InAppropriatePopup::toggleCheckBox);
                        p.itemContainer.addView(child);
                    }
                }
            }

            @Override
            public void onDiscarded() { // do nothing
            }
        });
    }
}
