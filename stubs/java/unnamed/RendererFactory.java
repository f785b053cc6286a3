package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the video player library's default renderers factory: what the renderers are made
 * with, and extension renderers made by class name.
 */
public class RendererFactory {

    public final Context context;
    public final Handler eventHandler;
    public final VideoRendererEventListener videoListener;
    public final AudioRendererEventListener audioListener;
    public final CueOutput cueOutput;
    public final VideoStateListener metadataReceiver;
    public long joiningTimeMs = 5000;
    public int maxDroppedFrames = 50;

    public RendererFactory(Context context, Handler eventHandler, VideoRendererEventListener videoListener,
            AudioRendererEventListener audioListener, CueOutput cueOutput, VideoStateListener metadataReceiver) {
        this.context = context;
        this.eventHandler = eventHandler;
        this.videoListener = videoListener;
        this.audioListener = audioListener;
        this.cueOutput = cueOutput;
        this.metadataReceiver = metadataReceiver;
    }

    /** An audio extension renderer by class name; taking (Handler, listener, effects). */
    public Renderer2 createAudioRenderer(Object className) {
        Class[] parameterTypes = {Handler.class, AudioRendererEventListener.class, AudioEffect[].class};
        return instantiate((String) className, parameterTypes, eventHandler, audioListener, new AudioEffect[0]);
    }

    /** A video extension renderer by class name, taking the given parameter types. */
    public Renderer2 createRenderer(Class[] parameterTypes, String className) {
        return instantiate(className, parameterTypes, true, joiningTimeMs, eventHandler, videoListener, maxDroppedFrames);
    }

    private static Renderer2 instantiate(String className, Class[] parameterTypes, Object... args) {
        try {
            return (Renderer2) Class.forName(className).getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Error instantiating extension " + className, e);
        }
    }
}
