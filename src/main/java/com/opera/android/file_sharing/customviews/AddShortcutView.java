/*
 * Inflates a two-button prompt and passes the add and later taps to listener. The listener must be
 * an AddShortcutClickHandler, or a tap throws ClassCastException. Taps made while no listener is
 * set are dropped.
 */
package com.opera.android.file_sharing.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opera.mini.pro.R;

import unnamed.AddShortcutClickHandler;

public class AddShortcutView extends ConstraintLayout {
    public Listener listener;

    public AddShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.add_file_sharing_shortcut_view, this);
        View add = findViewById(R.id.add_shortcut_add);
        View close = findViewById(R.id.add_shortcut_later);

        add.setOnClickListener(v -> {if (listener != null) ((AddShortcutClickHandler) listener).onAddClicked();});
        close.setOnClickListener(view -> {if (listener != null) ((AddShortcutClickHandler) listener).onLaterClicked();});
    }

    /**
     * This interface declares no methods, so each click reaches its handler only through the
     * AddShortcutClickHandler cast.
     */
    public interface Listener {
    }
}
