/*
 * Inflates a view with start and join buttons and sends their taps to listener as
 * ConnectClickHandler calls. Taps are ignored while listener is null, and a listener of any other
 * type fails with ClassCastException.
 */
package com.opera.android.file_sharing.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.mini.pro.R;

import unnamed.ConnectClickHandler;

public class ConnectView extends FrameLayout {
    public Listener listener;

    public ConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * The constructor runs this; a second call would inflate another copy of the layout into this
     * view.
     */
    public final void setup() {
        inflate(getContext(), R.layout.device_connect_view, this);

        View start = findViewById(R.id.connect_view_start);
        View join = findViewById(R.id.connect_view_join);

        start.setOnClickListener(v -> {if (listener != null) ((ConnectClickHandler) listener).onStartClicked();});
        join.setOnClickListener(v -> {if (listener != null) ((ConnectClickHandler) listener).onJoinClicked();});
    }

    public interface Listener {
    }
}
