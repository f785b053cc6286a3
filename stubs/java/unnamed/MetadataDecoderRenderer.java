package unnamed;

import android.os.Looper;

/**
 * Stand-in for the video player library's metadata renderer (hands decoded metadata to the output). It decodes nothing.
 */
public class MetadataDecoderRenderer implements Renderer2 {

    public MetadataDecoderRenderer(VideoStateListener output, Looper outputLooper, MetadataDecoders decoders) {
    }

    @Override
    public int getTrackType() {
        return 4;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
