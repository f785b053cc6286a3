/*
 * Builds an UploadController's components on its worker thread and then marks it ready. The store,
 * scheduler, sender, batcher and queue are each constructed, initialized and assigned to the
 * controller in that order, followed by a Refreshable. The controller is then flagged initialized,
 * its database is prepared, a first start time is recorded if none exists, and onReady is called.
 */
package unnamed;

public final class ServiceInitializer implements Runnable {
	public final UploadController service;
	public final UploadConfig options;

	public ServiceInitializer(UploadController service, UploadConfig options) {
		super();
		this.service = service;
		this.options = options;
	}

	@Override
	public final void run() {
		UploadController service = this.service;
		// Checks that this runs on the runtime's worker thread; the check is repeated before the
		// database is prepared.
		service.runtime.worker().checkOnThread();
		// Create and initialize each upload component in turn.
		UploadStore store = new UploadStore(service);
		store.initialize();
		service.store = store;
		service.runtime.settings.source = service.source;
		UploadScheduler scheduler = new UploadScheduler(service);
		scheduler.initialize();
		service.scheduler = scheduler;
		UploadSender sender = new UploadSender(service);
		sender.initialize();
		service.sender = sender;
		UploadBatcher batcher = new UploadBatcher(service);
		batcher.initialize();
		service.batcher = batcher;
		UploadQueue queue = new UploadQueue(service);
		queue.initialize();
		service.queue = queue;
		service.refresher = new Refreshable(service);
		// A mismatch between initialized and expected component counts only logs a warning, and
		// startup continues.
		if (service.componentsInitialized != service.componentsExpected) {
			service.runtime.logger().warning.log("Not all upload components initialized", service.componentsInitialized, service.componentsExpected);
		}
		service.initialized = true;
		service.runtime.worker().checkOnThread();
		service.database().prepare();
		// A stored 0 means no first start time yet, so it is set once to the current wall-clock
		// time.
		if (service.runtime.prefs().firstStartTime.get() == 0) {
			PreferenceLong firstStart = service.runtime.prefs().firstStartTime;
			if ((DefaultClock) service.runtime.clock == null) {
				throw null;
			}
			firstStart.set(System.currentTimeMillis());
		}
		service.onReady();
	}
}
