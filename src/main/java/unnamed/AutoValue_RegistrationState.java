/*
 * Holds a registration status, an expiry in seconds and a token creation time in epoch seconds.
 * toBuilder copies all three into a Builder, so a changed copy is made by setting some properties
 * and building, and the original stays as it was. The Builder keeps the two longs boxed so that
 * "not set" can be told apart from zero.
 */
package unnamed;

/**
 * The value class behind RegistrationState, in the form AutoValue gives it: immutable properties,
 * a builder that refuses to build while a property is missing, and value equality.
 */
final class AutoValue_RegistrationState extends RegistrationState {
    public final PersistedRegistration.Status status;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;

    /**
     * The constructor checks nothing; build ensures status is non-null, though equals and hashCode
     * still handle a null status.
     */
    AutoValue_RegistrationState(PersistedRegistration.Status status, long expiresInSecs,
            long tokenCreationEpochInSecs) {
        this.status = status;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    }

    @Override
    public RegistrationState.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AutoValue_RegistrationState)) {
            return false;
        }
        AutoValue_RegistrationState that = (AutoValue_RegistrationState) o;
        return (status == null ? that.status == null : status.equals(that.status))
                && expiresInSecs == that.expiresInSecs
                && tokenCreationEpochInSecs == that.tokenCreationEpochInSecs;
    }

    @Override
    public int hashCode() {
        // Starts at 1000003, xors in each property and multiplies between them. Each long is
        // folded as high xor low 32 bits, so an expiresInSecs of 3600 contributes 3600.
        int h = 1000003;
        h ^= status == null ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (int) ((expiresInSecs >>> 32) ^ expiresInSecs);
        h *= 1000003;
        h ^= (int) ((tokenCreationEpochInSecs >>> 32) ^ tokenCreationEpochInSecs);
        return h;
    }

    @Override
    public String toString() {
        return "RegistrationState{status=" + status + ", expiresInSecs=" + expiresInSecs
                + ", tokenCreationEpochInSecs=" + tokenCreationEpochInSecs + "}";
    }

    static final class Builder extends RegistrationState.Builder {
        private PersistedRegistration.Status status;
        /**
         * Boxed so that null means unset; a value set to 0 still counts as present.
         */
        private Long expiresInSecs;
        private Long tokenCreationEpochInSecs;

        Builder() {
        }

        /**
         * Copies all three properties, so a builder made by toBuilder can build at once without
         * any setter.
         */
        Builder(AutoValue_RegistrationState source) {
            this.status = source.status;
            this.expiresInSecs = source.expiresInSecs;
            this.tokenCreationEpochInSecs = source.tokenCreationEpochInSecs;
        }

        @Override
        public RegistrationState.Builder setStatus(PersistedRegistration.Status status) {
            // status is refused at set time; the long setters cannot receive null.
            if (status == null) {
                throw new NullPointerException("Null status");
            }
            this.status = status;
            return this;
        }

        @Override
        public RegistrationState.Builder setExpiresInSecs(long value) {
            this.expiresInSecs = value;
            return this;
        }

        @Override
        public RegistrationState.Builder setTokenCreationEpochInSecs(long value) {
            this.tokenCreationEpochInSecs = value;
            return this;
        }

        @Override
        public RegistrationState build() {
            // Collects the name of every missing property, so one exception lists them all. A
            // fresh Builder given only a status throws "Missing required properties: expiresInSecs
            // tokenCreationEpochInSecs".
            String missing = "";
            if (status == null) {
                missing += " status";
            }
            if (expiresInSecs == null) {
                missing += " expiresInSecs";
            }
            if (tokenCreationEpochInSecs == null) {
                missing += " tokenCreationEpochInSecs";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Longs unbox here; the checks above make sure none is null.
            return new AutoValue_RegistrationState(status, expiresInSecs, tokenCreationEpochInSecs);
        }
    }
}
