package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Keeps whether the full-screen player is ducked while another app holds audio focus. */
public class AudioFocusRequester {
    public final AudioManager audioManager;
    public boolean ducked;

    public AudioFocusRequester(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setDucked(boolean ducked) {
        this.ducked = ducked;
    }
}
