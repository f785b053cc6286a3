package unnamed;

import android.os.Looper;

/**
 * Stand-in for the video player library's text renderer (hands subtitle cues to the output). It decodes nothing.
 */
public class CueRenderer implements Renderer2 {

    public CueRenderer(CueOutput output, Looper outputLooper) {
    }

    @Override
    public int getTrackType() {
        return 3;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
