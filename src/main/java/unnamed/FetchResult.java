/*
 * AutoValue result pairing a Status2 with a long; ofFatalError builds the fatal-error case.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FetchResult {
    public static FetchResult ofFatalError() {
        return new AutoValue_FetchResult(Status2.FATAL_ERROR, -1L);
    }

    public enum Status2 {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR
    }
}
