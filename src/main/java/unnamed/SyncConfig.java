/*
 * AutoValue value holding a sync timeout, alongside a three-state SyncStatus enum.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SyncConfig {

    public enum SyncStatus {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    public abstract long timeout();

    public static SyncConfigBuilder newBuilder() {
        // The builder starts with a timeout of 0, so build succeeds even when setTimeout is never
        // called.
        return new AutoValue_SyncConfig.Builder().setTimeout(0);
    }

    @AutoValue.Builder
    public static abstract class SyncConfigBuilder {
        public abstract SyncConfig build();

        public abstract SyncConfigBuilder setTimeout(long timeout);
    }
}
