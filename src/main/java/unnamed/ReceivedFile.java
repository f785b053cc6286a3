/*
 * Background task that builds a SentFileItem from its params: title becomes name, url becomes
 * label and totalBytes goes into startTime. create also passes endTime, startOffset, whether the
 * task failed or was canceled, and whether state equals CANCELED.
 */
package unnamed;

public class ReceivedFile extends BackgroundTask<SentFileItem> {
	public boolean resumed = false;
	public boolean cancelled = false;

	public ReceivedFile(TaskParams params) {
		super(params);
		name = params.title;
		label = params.url;
		startTime = params.totalBytes;
	}

	@Override
	public SentFileItem create() throws InstantiationException {
		return new SentFileItem(name, label, startTime, endTime, isFailedOrCanceled(), State.CANCELED.equals(state), startOffset, null);
	}

	public static class TaskParams extends TaskConfig {
		public final String title;
		public final String url;
		public final long totalBytes;

		public TaskParams(long startOffset, long endOffset, int state, String title, String url, long totalBytes) {
			super(startOffset, endOffset, state);
			this.title = title;
			this.url = url;
			this.totalBytes = totalBytes;
		}
	}
}
