package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the video player library's video renderer (decodes the video track onto a surface). It decodes nothing.
 */
public class VideoRenderer implements Renderer2 {

    public VideoRenderer(Context context, CodecSelector codecSelector, long allowedJoiningTimeMs, Object drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
    }

    @Override
    public int getTrackType() {
        return 2;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
