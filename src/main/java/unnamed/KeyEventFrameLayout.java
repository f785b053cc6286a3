package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class KeyEventFrameLayout extends FrameLayout {

    // Set once a fresh key-down has been seen, so key events that started elsewhere are not handled
    public boolean keyDown;
    public final PopupView keyHost;

    public KeyEventFrameLayout(PopupView host, Context context) {
        super(context);
        keyHost = host;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is a key-down; a repeat count of 0 marks the first press, so held-key repeats
        // alone never arm handling.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN)
            keyDown = true;
        // Canceled events skip the host listener and go straight to normal dispatch.
        if (!event.isCanceled()) {
            if (keyDown && keyHost.keyListener.onKeyEvent(event))
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
