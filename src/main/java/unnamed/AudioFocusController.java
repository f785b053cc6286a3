/*
 * Tracks this app's audio focus for music playback and reports state changes to one FocusListener.
 * requestFocus and abandonFocus ask AudioManager and update focusState only when the system grants
 * the request. The system later drives onAudioFocusChange with gains, losses and ducking. All
 * three paths write the same focusState field, which starts as NotFocused.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {

    public interface FocusListener {
        public void onFocusStateChanged(FocusState focus);
    }

    public enum FocusState {
        Focused,
        Ducked,
        NotFocused
    }

    public final AudioManager audioManager;
    public final FocusListener listener;
    public FocusState focusState = FocusState.NotFocused;

    public AudioFocusController(Context context, FocusListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public boolean requestFocus() {
        // When already Focused, returns without asking the system again or notifying the listener;
        // a Ducked state still makes a fresh request.
        if (focusState == FocusState.Focused) {
            return true;
        }

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = FocusState.Focused;
            listener.onFocusStateChanged(FocusState.Focused);
            return true;
        }

        return false;
    }

    public boolean abandonFocus() {
        // The system call is made even when no focus is held; in that case its result is returned
        // with no state change and no callback.
        boolean granted = audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        if (focusState == FocusState.NotFocused) {
            return granted;
        }

        if (granted) {
            focusState = FocusState.NotFocused;
            listener.onFocusStateChanged(FocusState.NotFocused);
            return true;
        }

        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                focusState = FocusState.Focused;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // A transient loss is handled exactly like a permanent one.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusState = FocusState.NotFocused;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                focusState = FocusState.Ducked;
                break;
            // Unrecognised codes leave focusState untouched and skip the listener.
            default:
                return;
        }
        listener.onFocusStateChanged(focusState);
    }
}
