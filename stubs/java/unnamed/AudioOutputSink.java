package unnamed;

/**
 * Stand-in for the video player library's default audio sink: where decoded audio goes.
 */
public class AudioOutputSink {

    public final AudioSupport audioSupport;
    public final AudioEffect[] audioEffects;

    public AudioOutputSink(AudioSupport audioSupport, AudioEffect[] audioEffects) {
        this.audioSupport = audioSupport;
        this.audioEffects = audioEffects;
    }
}
