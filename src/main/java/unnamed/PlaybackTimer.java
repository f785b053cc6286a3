package unnamed;

/**
 * Play time of a video shown from an offset: the time of the runs that have ended and of the run
 * going on, in milliseconds.
 */
public class PlaybackTimer {
    public long elapsedTime;
    public long runningTime;
}
