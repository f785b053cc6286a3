/*
 * Holds a config and settings listener; on construction it wraps itself in a Callback8 and submits
 * a RegisterCallbackTask for it to the analytics service's executor, so registration runs wherever
 * that executor runs tasks.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Registers a callback with the config's service when created. */
public final class LocalStateLoader {
	public Config3 config;
	public SettingsListener2.SettingsValue listener;
	public Set<String> pendingKeys;
	public Callback8 callback;

	public LocalStateLoader(Config3 config, SettingsListener2.SettingsValue listener) {
		this.listener = listener;
		this.config = config;
		Callback8 callback = new Callback8(this);
		this.callback = callback;
		AnalyticsService service = this.config.analyticsService;
		Checks.checkNotNull(callback);
		RegisterCallbackTask task = new RegisterCallbackTask(service, callback);
		service.executor.execute(task);
		this.pendingKeys = new HashSet<>();
	}
}
