/*
 * Builds a TimedRequest3 from the task's name, start and end times, label and start offset, plus
 * whether it failed or was canceled and whether it was canceled.
 */
package unnamed;

public class SyncJobFactory extends BackgroundTask<TimedRequest3> {
    public SyncJobFactory(TaskConfig config) {
        super(config);
    }

    @Override
    public TimedRequest3 create() {
        return new TimedRequest3(this.name, this.startTime, this.endTime, this.label, isFailedOrCanceled(), State.CANCELED.equals(this.state), this.startOffset, null);
    }
}
