package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;

/**
 * Stand-in for the video player library's audio capabilities: the encodings the audio output takes.
 */
public final class AudioSupport {

    public static final AudioSupport DEFAULT = new AudioSupport(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 8);

    public final int[] encodings;
    public final int maxChannelCount;

    public AudioSupport(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    /** The capabilities of the HDMI output when one is plugged, else plain PCM. */
    public static AudioSupport forContext(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return DEFAULT;
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new AudioSupport(encodings != null ? encodings : DEFAULT.encodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
    }
}
