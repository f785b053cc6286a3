package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

import unnamed.StyleableAttrs;
import unnamed.ValueSource;

/**
 * Group of a text view (label), edit text (to enter new setting value) and two push buttons
 * (to accept and reset the setting value).
 */
public class EditTextSettingView extends LayoutDirectionLinearLayout {

    /**
     * Accepts or rejects the edited value when the accept button is pressed.
     */
    public interface Validator {
        /**
         * Checks whether the entered setting value in the edit text is correct.
         * Without a validator the input is never accepted.
         * @param value String representation of the entered setting value.
         *              It is up to the implementation to convert it to a desired data type.
         * @return True if value is correct, otherwise the input is invalid.
         */
        boolean validate(String value);
    }

    public TextView labelView;
    public EditText editText;
    public ValueSource<String> valueSource;
    public Runnable resetAction;
    public Validator validator;

    /**
     * @param context Application context.
     * @param attrs   A set of attribute values, particularly the label text (if provided).
     */
    public EditTextSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.edit_text_setting_view, this);
        setOrientation(VERTICAL);
        labelView = (TextView) findViewById(R.id.label_text);
        editText = (EditText) findViewById(R.id.edit_text);
        StylingButton acceptButton = (StylingButton) findViewById(R.id.ok_button);
        StylingButton resetButton = (StylingButton) findViewById(R.id.reset_button);
        acceptButton.setOnClickListener((v)-> {
                // Disable the button for two seconds
                acceptButton.setEnabled(false);
                // The button is re-enabled after 2 seconds whether or not the value was accepted.
                // This throttles repeated presses.
                acceptButton.postDelayed(() -> acceptButton.setEnabled(true), TimeUnit.SECONDS.toMillis(2));
                if (validator == null)
                    return;
                String newValue = editText.getText().toString();
                // The validator is asked only when the text differs from the current source value.
                // A null source always counts as different.
                if ((valueSource == null || !newValue.equals(valueSource.get()))
                        && validator.validate(editText.getText().toString())) {
                    refreshText();
                }
            }
        );
        resetButton.setOnClickListener((v) -> {
                if (resetAction == null)
                    return;
                resetAction.run();
                // The edit box is reloaded after the reset action, so it shows the value the reset
                // produced.
                refreshText();
            }
        );

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.EditTextSettingView);
            try {
                if (a.hasValue(0)) {
                    labelView.setText(a.getText(0));
                }
            } finally {
                a.recycle();
            }
        }
        // The initial text comes from valueSource, which is still null during construction, so the
        // box starts empty.
        refreshText();
    }

    public final void refreshText() {
        editText.setText(valueSource != null ? valueSource.get() : "");
    }
}
