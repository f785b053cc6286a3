/*
 * Drives one MediaPlayer for the audio service and keeps playback in step with audio focus, the
 * noisy-output broadcast, a Wi-Fi lock and a watcher on the played file. Starting goes through
 * applyAudioFocus: once the player is prepared and focus allows, it either starts at
 * pausedPosition or seeks there first, and onSeekComplete finishes the start. Focus changes,
 * pause, stop and the player callbacks all update the shared state field and then report to the
 * service through notifyService. Completion, errors and deletion of the watched file hand control
 * back to the service, which plays the next track or stops.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.FileObserver;

import com.opera.android.mediaplayer.audio.AudioPlayerService;
import com.opera.mini.pro.R;

import java.io.File;

public class AudioPlaybackController implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    public MediaRequest request;
    // 1 stopped, 2 paused, 3 playing, 6 waiting for prepare or seek before playing
    public int state;
    /**
     * Set when playback should start or continue once focus allows it; isPlaying reports true
     * while it is set, so a track paused by a transient focus loss still counts as playing.
     */
    public boolean resumeOnFocus;
    public ServiceCallback serviceCallback;
    /**
     * Guards unregisterReceiver in pause and stop, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public boolean receiverRegistered;
    /**
     * Position in milliseconds to resume from; saved on pause and after every seek, and reset to 0
     * by stop.
     */
    public int pausedPosition;
    public String mediaPath;
    public MediaPlayer mediaPlayer;
    /**
     * While true, applyAudioFocus only marks a pending start; onPrepared clears it and applies
     * focus again.
     */
    public boolean preparing;
    public FileWatcher fileWatcher;
    /**
     * Starts without focus, so nothing plays until onAudioFocusChange reports a gain.
     */
    public FocusState audioFocusState = FocusState.NO_FOCUS_NO_DUCK;
    public final IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
    /**
     * When output is about to become noisy, for example headphones unplugged, during playback, a
     * pause command is sent to the service rather than calling pause here.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction()) && AudioPlaybackController.this.isPlaying()) {
                Intent pauseIntent = new Intent(context, AudioPlayerService.class);
                pauseIntent.setAction("com.example.android.mediabrowserservice.ACTION_CMD");
                pauseIntent.putExtra("CMD_NAME", "CMD_PAUSE");
                AudioPlaybackController.this.service.startService(pauseIntent);
            }
        }
    };
    public final AudioPlayerService service;
    public MediaLibrary mediaLibrary;
    public AudioManager audioManager;
    /**
     * Dropped by releasePlayer on pause and stop, and taken again by resume.
     */
    public final WifiManager.WifiLock wifiLock;

    /**
     * Watches the playing file and, once it no longer exists, stops playback and hands over to the
     * service for the next track.
     */
    public class FileWatcher extends FileObserver {

        public boolean triggered;
        public final File watchedFile;

        public FileWatcher(File file) {
            // 1540 is the event mask given to FileObserver; onEvent still checks that the file is
            // gone before acting.
            super(file, 1540);
            this.triggered = false;
            this.watchedFile = file;
        }

        @Override
        public void onEvent(int event, String path) {
            // onEvent runs on the observer's own thread; triggered lets only the first event that
            // finds the file missing schedule a stop.
            if (!this.triggered && !this.watchedFile.exists()) {
                this.triggered = true;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // releasePlayer may have cleared or replaced the watcher before this runs;
                        // a stale watcher then does nothing.
                        if (AudioPlaybackController.this.fileWatcher == FileWatcher.this) {
                            // stop(false) skips the state report because stopIfNotPlaying next
                            // either starts another track or stops playback through the service.
                            AudioPlaybackController.this.stop(false);
                            AudioPlaybackController.stopIfNotPlaying(AudioPlaybackController.this);
                        }
                    }
                });
            }
        }

        public FileWatcher(String path) {
            super(path, 1540);
            this.triggered = false;
            this.watchedFile = new File(path);
        }
    }

    public interface ServiceCallback {
    }

    public enum FocusState {
        NO_FOCUS_NO_DUCK,
        NO_FOCUS_CAN_DUCK,
        FOCUSED
    }

    /**
     * Gets the audio manager and creates the Wi-Fi lock; the lock is not acquired here.
     */
    public AudioPlaybackController(AudioPlayerService audioPlayerService, MediaLibrary mediaLibrary) {
        this.service = audioPlayerService;
        this.mediaLibrary = mediaLibrary;
        this.audioManager = (AudioManager) audioPlayerService.getSystemService("audio");
        this.wifiLock = ((WifiManager) audioPlayerService.getApplicationContext().getSystemService("wifi")).createWifiLock(3, "audio_playback_lock");
    }

    /**
     * Asks the service to play the next track and stops service playback only when playNext
     * returns false; without a callback it does nothing, and the callback must be the
     * AudioPlayerService for the cast to succeed.
     */
    public static void stopIfNotPlaying(AudioPlaybackController audioPlaybackController) {
        ServiceCallback serviceCallback = audioPlaybackController.serviceCallback;
        if (serviceCallback != null) {
            AudioPlayerService audioPlayerService = (AudioPlayerService) serviceCallback;
            if (!audioPlayerService.playNext()) {
                audioPlayerService.stopPlayback(null);
            }
        }
    }

    public final void applyAudioFocus() {
        FocusState focusState = this.audioFocusState;
        // Without focus and without ducking, a playing track is paused; resumeOnFocus keeps
        // whatever onAudioFocusChange set, so a later gain can restart it.
        if (focusState == FocusState.NO_FOCUS_NO_DUCK) {
            if (this.state == 3) {
                pause();
            }
        } else {
            if (this.mediaPlayer != null) {
                float volume = 1.0f;
                // Ducking plays at 0.2 of full volume on both channels; regaining full focus
                // restores 1.0.
                if (focusState == FocusState.NO_FOCUS_CAN_DUCK) {
                    volume = 0.2f;
                }
                this.mediaPlayer.setVolume(volume, volume);
            }
            if (this.resumeOnFocus) {
                // Still preparing: state 6 records the pending start and resumeOnFocus stays set,
                // so the call from onPrepared performs it.
                if (this.preparing) {
                    this.state = 6;
                } else {
                    MediaPlayer player = this.mediaPlayer;
                    if (player != null && !player.isPlaying()) {
                        // If the player sits at the saved position it starts at once; otherwise it
                        // seeks there and onSeekComplete starts it because state is 6. Example:
                        // saved 42000 ms and the player reports 42000, so it starts directly.
                        if (this.pausedPosition == this.mediaPlayer.getCurrentPosition()) {
                            this.mediaPlayer.start();
                            this.state = 3;
                        } else {
                            this.mediaPlayer.seekTo(this.pausedPosition);
                            this.state = 6;
                        }
                    }
                    // Cleared even when there was no player or it was already playing.
                    this.resumeOnFocus = false;
                }
            }
        }
        // Runs on every path, including the pause path, which has already reported once.
        notifyService();
    }

    /**
     * Creates the player on first use, with this controller as its prepared, completion, error and
     * seek listener; later calls only reset it to idle, so the caller must set a data source and
     * prepare again either way.
     */
    public final void createPlayer() {
        MediaPlayer player = this.mediaPlayer;
        if (player == null) {
            this.mediaPlayer = new MediaPlayer();
            // Asks the player to hold a wake lock of the given mode while it plays.
            this.mediaPlayer.setWakeMode(this.service.getApplicationContext(), 1);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnSeekCompleteListener(this);
            return;
        }
        player.reset();
    }

    public final void abandonFocus() {
        // Acts only while focus is held; if abandoning is not granted, the state stays FOCUSED.
        if (this.audioFocusState == FocusState.FOCUSED && this.audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.audioFocusState = FocusState.NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Reports the current state to the service; does nothing before a callback is set.
     */
    public final void notifyService() {
        ServiceCallback serviceCallback = this.serviceCallback;
        if (serviceCallback != null) {
            ((AudioPlayerService) serviceCallback).updatePlaybackState(null);
        }
    }

    /**
     * False only when no resume is pending and the player is missing or not playing.
     */
    public boolean isPlaying() {
        MediaPlayer player;
        if (!this.resumeOnFocus && ((player = this.mediaPlayer) == null || !player.isPlaying())) {
            return false;
        }
        return true;
    }

    /**
     * Continues the paused track in place. The service has set resumeOnFocus and asked for focus
     * first, so applyAudioFocus starts it, seeking back to the paused position when it moved. The
     * Wi-Fi lock that pause dropped is taken again.
     */
    public void resume() {
        if (!this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }
        applyAudioFocus();
    }

    /**
     * From state 3 or 6 it drops the Wi-Fi lock and focus but keeps the player for resume; from
     * any other state it only relabels the state as paused. It always reports to the service and
     * unregisters the noisy receiver.
     */
    public void pause() {
        int currentState = this.state;
        if (currentState == 3 || currentState == 6) {
            // In state 6 the player has not started, so there is no position to save and
            // pausedPosition keeps its target.
            if (this.state == 3) {
                MediaPlayer player = this.mediaPlayer;
                if (player != null && player.isPlaying()) {
                    this.mediaPlayer.pause();
                    this.pausedPosition = this.mediaPlayer.getCurrentPosition();
                }
            }
            // false keeps the player and file watcher so resume can continue from pausedPosition.
            releasePlayer(false);
            abandonFocus();
        }
        this.state = 2;
        notifyService();
        if (this.receiverRegistered) {
            this.service.unregisterReceiver(this.noisyReceiver);
            this.receiverRegistered = false;
        }
    }

    /**
     * With releaseResources true it resets and frees the player and stops the file watcher; in
     * every case the Wi-Fi lock is released if held, since releasing an unheld lock throws.
     */
    public final void releasePlayer(boolean releaseResources) {
        if (releaseResources) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            FileWatcher watcher = this.fileWatcher;
            if (watcher != null) {
                watcher.stopWatching();
                this.fileWatcher = null;
            }
        }
        if (this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }
    }

    /** notifyService, createPlayer and releasePlayer under the names the player service calls. */
    public final void notifyStateChanged() {
        notifyService();
    }

    public final void createPlayerIfNeeded() {
        createPlayer();
    }

    public final void releaseResources(boolean releasePlayer) {
        releasePlayer(releasePlayer);
    }

    /**
     * Works from any state: marks stopped, reports first only when asked, forgets the position so
     * the next play starts at 0, then gives up focus, receiver, player, watcher and lock.
     */
    public void stop(boolean notifyState) {
        this.state = 1;
        if (notifyState) {
            notifyService();
        }
        this.pausedPosition = 0;
        abandonFocus();
        if (this.receiverRegistered) {
            this.service.unregisterReceiver(this.noisyReceiver);
            this.receiverRegistered = false;
        }
        releasePlayer(true);
    }

    /**
     * Turns focus changes into audioFocusState and reapplies it; any other change code leaves the
     * state unchanged but still reapplies.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        boolean canDuck;
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            this.audioFocusState = FocusState.FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                canDuck = true;
            } else {
                canDuck = false;
            }
            this.audioFocusState = canDuck ? FocusState.NO_FOCUS_CAN_DUCK : FocusState.NO_FOCUS_NO_DUCK;
            // Only a playing track that must fall silent is marked for resume; when ducking it
            // keeps playing quieter. Example: LOSS_TRANSIENT in state 3 sets resumeOnFocus,
            // applyAudioFocus pauses, and a later GAIN restarts from pausedPosition.
            if (this.state == 3 && !canDuck) {
                this.resumeOnFocus = true;
            }
        }
        applyAudioFocus();
    }

    /**
     * End of track: play the next one, or stop playback when there is none.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        ServiceCallback serviceCallback = this.serviceCallback;
        if (serviceCallback != null) {
            AudioPlayerService audioPlayerService = (AudioPlayerService) serviceCallback;
            if (!audioPlayerService.playNext()) {
                audioPlayerService.stopPlayback(null);
            }
        }
    }

    /**
     * Same fallback as completion, but stopping passes an initialization error message. Returning
     * true marks the error handled, so MediaPlayer does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        ServiceCallback serviceCallback = this.serviceCallback;
        if (serviceCallback != null) {
            AudioPlayerService audioPlayerService = (AudioPlayerService) serviceCallback;
            if (!audioPlayerService.playNext()) {
                audioPlayerService.stopPlayback(audioPlayerService.getResources().getString(R.string.toast_audio_initialization_error));
            }
        }
        return true;
    }

    /**
     * Preparation done; applyAudioFocus then starts playback if a start is pending and focus
     * allows it.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        this.preparing = false;
        applyAudioFocus();
    }

    /**
     * Records where the seek landed; playback starts only when a start was pending (state 6), so a
     * seek while paused leaves it paused.
     */
    @Override
    public void onSeekComplete(MediaPlayer player) {
        this.pausedPosition = player.getCurrentPosition();
        if (this.state == 6) {
            this.mediaPlayer.start();
            this.state = 3;
        }
        notifyService();
    }
}
