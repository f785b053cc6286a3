package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Receives either a successful result of type R or a failure Status.
 */
public interface ResultCallback6<R> {
	void setResult(R result);

	void setFailedResult(Status status);
}
