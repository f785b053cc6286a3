package unnamed;

import android.view.View;

import com.opera.android.mediaplayer.exo.SwipeSeekView;

public class SwipeSeekClickListener implements View.OnClickListener {

    public final tn0 controller;

    /**
     * The SwipeSeekView is not kept; only the controller is stored.
     */
    public SwipeSeekClickListener(SwipeSeekView v, tn0 controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.d();
    }
}
