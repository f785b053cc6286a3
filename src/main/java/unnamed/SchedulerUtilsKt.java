/*
 * Reads a system property once at class load to decide whether the coroutine scheduler is used. It
 * also combines coroutine contexts so that a combined context without a dispatcher gets
 * Dispatchers.Default.
 */
package unnamed;

public final class SchedulerUtilsKt {
	public static final boolean useCoroutineScheduler;

	public static final String describeContext(CoroutineContext context) {
		return null;
	}

	public static final CoroutineContext newCoroutineContext(Navigable scope, CoroutineContext context) {
		CoroutineContext combined;
		// A context that already is Dispatchers.Default, or that carries any interceptor, is
		// returned unchanged.
		if ((combined = scope.getCoroutineContext().plus(context)) != Dispatchers.Default && combined.get(ContinuationInterceptor.Key) == null) {
			combined = combined.plus(Dispatchers.Default);
			return combined;
		} else {
			return combined;
		}
	}

	static {
		String value = SystemPropertyUtils.getSystemProperty("kotlinx.coroutines.scheduler");
		boolean enabled = true;
		// An absent, empty or "on" value leaves the scheduler enabled; only "off" disables it, and
		// any other value makes class initialization fail.
		if (value != null) {
			switch (value) {
				case "":
				case "on":
					break;
				case "off":
					enabled = false;
					break;
				default:
					throw new IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + value + "'");
			}
		}

		useCoroutineScheduler = enabled;
	}
}
