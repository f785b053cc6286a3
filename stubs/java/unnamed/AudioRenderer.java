package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the video player library's audio renderer (decodes and plays the audio track). It decodes nothing.
 */
public class AudioRenderer implements Renderer2 {

    public AudioRenderer(Context context, CodecSelector codecSelector, Object drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableDecoderFallback, Handler eventHandler, AudioRendererEventListener eventListener, AudioOutputSink audioSink) {
    }

    @Override
    public int getTrackType() {
        return 1;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
