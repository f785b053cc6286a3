package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.opera.android.rateus.HintService;

/**
 * Touch listener of the rate-us hint overlay: a touch dismisses the hint. The touch itself is
 * left unhandled, like a key in KeyListener.
 */
public final class TouchListener implements View.OnTouchListener {
    public final HintService service;

    public TouchListener(HintService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HintService.fadeOut(service);
        return false;
    }
}
