/*
 * Click listener that calls toggleControls on its VideoPlayerController each time the attached
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.mediaplayer.exo.SwipeSeekView;

public class SwipeSeekClickListener implements View.OnClickListener {

    public final VideoPlayerController controller;

    public SwipeSeekClickListener(SwipeSeekView v, VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleControls();
    }
}
