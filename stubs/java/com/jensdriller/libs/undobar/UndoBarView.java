package com.jensdriller.libs.undobar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * A stand-in for the UndoBar library's bar view: a horizontal bar that shows a message beside an
 * undo button and a retry button. The views come from the bar's own layout (ids message,
 * undo_button and secondary_button) once it is inflated.
 */
public class UndoBarView extends LinearLayout {

    /** Listener type of the bar; the project's listener adds its own methods. */
    public interface a {
    }

    public TextView mMessage;
    /** The undo button. */
    public View g;
    /** The retry button. */
    public View h;

    public UndoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mMessage = (TextView) findViewById(R.id.message);
        g = findViewById(R.id.undo_button);
        h = findViewById(R.id.secondary_button);
    }
}
