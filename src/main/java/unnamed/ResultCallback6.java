package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Receives either a result or the failure Status of an operation.
 */
public interface ResultCallback6<R> {
	void onSuccess(R result);

	void onFailure(Status status);
}
