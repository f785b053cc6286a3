package unnamed;

/** When a scheduled ad slot is meant to run. */
public class Schedule {
    public long startTime;
}
