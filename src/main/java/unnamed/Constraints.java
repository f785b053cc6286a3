/*
 * Job run conditions are assembled in the nested builder, fixed by the constructor that takes it,
 * and compared by value. equals and hashCode cover all eight fields, including the content
 * triggers, so two instances built from equal settings match. Both delays default to -1.
 */
package unnamed;

import androidx.work.NetworkType;

import android.os.Build;

/**
 * Holds job run conditions; device-idle and content-trigger settings are kept only on API levels that
 * support them.
 */
public final class Constraints {
    /**
     * Shared instance built from an untouched builder: every boolean requirement false, network
     * NOT_REQUIRED and both delays -1.
     */
    public static final Constraints DEFAULT_CONSTRAINTS = (new ConstraintsBuilder()).build();
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public NetworkType requiredNetworkType;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    public long contentUpdateDelay;
    public long contentMaxDelay;
    public ContentTriggers contentTriggers;

    /**
     * Same defaults as a fresh builder, with every boolean requirement left false.
     */
    public Constraints() {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentUpdateDelay = -1L;
        this.contentMaxDelay = -1L;
        this.contentTriggers = new ContentTriggers();
    }

    public Constraints(ConstraintsBuilder builder) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentUpdateDelay = -1L;
        this.contentMaxDelay = -1L;
        this.contentTriggers = new ContentTriggers();
        this.requiresBatteryNotLow = builder.requiresBatteryNotLow;
        // Below API 23 requiresDeviceIdle is forced to false, whatever the builder says.
        this.requiresCharging = builder.requiresCharging;
        this.requiredNetworkType = builder.requiredNetworkType;
        this.requiresDeviceIdle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && builder.requiresDeviceIdle;
        this.requiresStorageNotLow = builder.requiresStorageNotLow;
        // Below API 24 the builder's content triggers and both delays are dropped, and the
        // defaults set above remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.contentTriggers = builder.contentTriggers;
            this.contentUpdateDelay = builder.contentUpdateDelay;
            this.contentMaxDelay = builder.contentMaxDelay;
        }

    }

    /**
     * Copies the booleans, the network type and the content-triggers reference, so both instances
     * share one ContentTriggers object; the two delays keep their -1 defaults.
     */
    public Constraints(Constraints other) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentUpdateDelay = -1L;
        this.contentMaxDelay = -1L;
        this.contentTriggers = new ContentTriggers();
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresCharging = other.requiresCharging;
        this.requiredNetworkType = other.requiredNetworkType;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        this.contentTriggers = other.contentTriggers;
    }

    /**
     * Requires the exact same class, then checks the primitive fields and the network type first
     * and compares the triggers last with their own equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Constraints.class == o.getClass()) {
            Constraints other = (Constraints) o;
            if (this.requiresBatteryNotLow != other.requiresBatteryNotLow) {
                return false;
            } else if (this.requiresCharging != other.requiresCharging) {
                return false;
            } else if (this.requiresDeviceIdle != other.requiresDeviceIdle) {
                return false;
            } else if (this.requiresStorageNotLow != other.requiresStorageNotLow) {
                return false;
            } else if (this.contentUpdateDelay != other.contentUpdateDelay) {
                return false;
            } else if (this.contentMaxDelay != other.contentMaxDelay) {
                return false;
            } else if (this.requiredNetworkType != other.requiredNetworkType) {
                return false;
            } else {
                return this.contentTriggers.equals(other.contentTriggers);
            }
        } else {
            return false;
        }
    }

    /**
     * Standard 31-multiplier combination; each long folds its high and low halves with XOR, so the
     * default -1 contributes 0: 0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000,
     * whose low 32 bits are zero.
     */
    public int hashCode() {
        int result = this.requiredNetworkType.hashCode();
        result = 31 * result + (this.requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (this.requiresCharging ? 1 : 0);
        result = 31 * result + (this.requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (this.requiresStorageNotLow ? 1 : 0);
        result = 31 * result + (int) (this.contentUpdateDelay ^ this.contentUpdateDelay >>> 32);
        result = 31 * result + (int) (this.contentMaxDelay ^ this.contentMaxDelay >>> 32);
        result = 31 * result + this.contentTriggers.hashCode();
        return result;
    }

    /**
     * Mutable field bag with the same defaults as Constraints; build passes it to the Constraints
     * constructor, which applies the API-level filtering.
     */
    public static final class ConstraintsBuilder {
        public boolean requiresBatteryNotLow;
        public boolean requiresCharging = false;
        public NetworkType requiredNetworkType;
        public boolean requiresDeviceIdle = false;
        public boolean requiresStorageNotLow;
        public long contentUpdateDelay;
        public long contentMaxDelay;
        public ContentTriggers contentTriggers;

        public ConstraintsBuilder() {
            this.requiresBatteryNotLow = false;
            this.requiredNetworkType = NetworkType.NOT_REQUIRED;
            this.requiresStorageNotLow = false;
            this.contentUpdateDelay = -1L;
            this.contentMaxDelay = -1L;
            this.contentTriggers = new ContentTriggers();
        }

        /**
         * Each call returns a new instance; the builder's fields are only read, so it can be
         * reused afterwards.
         */
        public Constraints build() {
            return new Constraints(this);
        }
    }
}
