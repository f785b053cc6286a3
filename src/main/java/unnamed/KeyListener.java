package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.opera.android.rateus.HintService;

/**
 * Key listener of the rate-us hint overlay: a key press dismisses the hint. The key itself is
 * left unhandled, so it still reaches whatever is beneath.
 */
public final class KeyListener implements View.OnKeyListener {
    public final HintService service;

    public KeyListener(HintService service) {
        this.service = service;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            HintService.fadeOut(service);
        }
        return false;
    }
}
