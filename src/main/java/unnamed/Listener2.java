/*
 * Readiness query plus registration of a callback told of readiness changes.
 */
package unnamed;

public interface Listener2 {

	interface Callback {
		void onChanged(boolean ready);
	}

	boolean isReady();

	void onResult(Callback callback);
}
