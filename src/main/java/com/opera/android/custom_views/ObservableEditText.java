/*
 * EditText that reports focus, selection, the back key, copy and paste to one optional
 * EditTextListener. With no listener set, it defers to its superclass.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class ObservableEditText extends TextDirectionEditText {

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With a listener set, the back key is consumed before the IME sees it, on both down and
        // up. The callback fires only on up, so once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onBackPressed(this);
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The listener hears of the focus change before super handles it.
        if (listener != null) {
            listener.onFocusChange(this, focused);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {
        // The listener is told only after super has updated the selection.
        super.onSelectionChanged(selectionStart, selectionEnd);
        if (listener != null) {
            listener.onSelectionMoved(this);
        }
    }

    public interface EditTextListener {
        void onFocusChange(ObservableEditText editText, boolean hasFocus);

        void onBackPressed(ObservableEditText editText);

        void onSelectionMoved(ObservableEditText editText);

        void onBeforePaste(ObservableEditText editText);

        void onPaste(ObservableEditText editText);

        void onCopy(ObservableEditText editText);
    }

    public EditTextListener listener;

    @Override
    public boolean onTextContextMenuItem(int id) {
        // onBeforePaste fires even if the paste then fails. onPaste and onCopy fire only when
        // super reports the item handled. Cut and other items are not reported.
        if (id == android.R.id.paste) {
            if (listener != null) {
                listener.onBeforePaste(this);
            }
        }
        boolean res = super.onTextContextMenuItem(id);
        if (res) {
            if (listener != null) {
                if (id == android.R.id.paste) {
                    listener.onPaste(this);
                } else if (id == android.R.id.copy) {
                    listener.onCopy(this);
                }
            }
        }
        return res;
    }

}
