/*
 * Loads a work spec by id; if it exists and has constraints, adds it to the dispatcher's pending
 * map and pending list, and passes the whole list to the listener.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkSpecRegistrar implements Runnable {

	public final ForegroundDispatcher processor;
	public final WorkDatabase database;
	public final String workSpecId;

	public void run() {

		WorkSpecDao workSpecDao = this.database.workSpecDao();
		WorkSpec workSpec = ((WorkSpecDao_Impl) workSpecDao).getWorkSpec(this.workSpecId);
		// Missing work specs and those without constraints are ignored.
		if (workSpec != null && workSpec.hasConstraints()) {
			// The map update, list update and notification happen as one step under the
			// dispatcher's lock.
			synchronized (this.processor.lock) {
				(this.processor.pending).put(this.workSpecId, workSpec);
				(this.processor.pendingList).add(workSpec);
				(this.processor.listener).notifyChanged(this.processor.pendingList);
			}
		}

	}

	public WorkSpecRegistrar(ForegroundDispatcher processor, WorkDatabase database, String workSpecId) {
		super();
		this.processor = processor;
		this.database = database;
		this.workSpecId = workSpecId;
	}
}
