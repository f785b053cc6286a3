package unnamed;

import android.content.Context;

/**
 * A pooled clip player: the media player together with what the clip views report about it (the
 * slot it plays for, how playback was triggered and in which view) and a timer of the time it has
 * played. Playing starts the timer; stopping or releasing the player stops it.
 */
public class ClipPlayer extends ExoPlayerWrapper {
    public final StopWatch playTimer = new StopWatch();
    /** Set once the clip has played long enough to count as watched. */
    public boolean effectivePlayed;
    public Slot slot;
    public TriggerMode trigger;
    public ViewMode source;

    public ClipPlayer(Context context) {
        super(context);
    }

    public void bind(Slot slot, TriggerMode trigger, ViewMode source) {
        this.slot = slot;
        this.trigger = trigger;
        this.source = source;
    }

    /** The time played so far, in ms. */
    public long getPlayTime() {
        return playTimer.accumulatedTime + playTimer.pendingTime;
    }

    /** Marks the clip as watched, then hands the result on. */
    public void notifyCompletion(ResultCallback<Void> completion, Void result) {
        effectivePlayed = true;
        completion.onResult(result);
    }

    @Override
    public void start() {
        super.start();
        playTimer.start();
    }

    @Override
    public boolean play() {
        boolean restarted = super.play();
        if (restarted) {
            playTimer.start();
        }
        return restarted;
    }

    @Override
    public void stop() {
        super.stop();
        playTimer.stop();
    }

    @Override
    public void release() {
        playTimer.stop();
        super.release();
    }
}
