/*
 * Crash reporter job that holds an event's category, action and timestamp and writes them to the
 * given output through EventSerializer when run.
 */
package unnamed;

public class WriteEventTask implements CrashReporter2.Job {

	public final String category;
	public final String action;
	public final long timestamp;

	public WriteEventTask(CrashReporter2 reporter, String category, String action, long timestamp) {
		this.category = category;
		this.action = action;
		this.timestamp = timestamp;
	}

	@Override
	public void run(EventOutput stream) throws Exception {
		EventSerializer.writeEvent(stream, category, action, timestamp);
	}

}
