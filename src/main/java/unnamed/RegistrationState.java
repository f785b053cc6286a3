/*
 * Value type for a stored registration state, holding a status, a token creation time and an
 * expiry in seconds, with status predicates over it. Instances come from builder, which presets
 * status ATTEMPT_MIGRATION and both times to zero, or from toBuilder on an existing state. The
 * predicates cast to the AutoValue-generated subclass to read its status field directly.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RegistrationState {
    // Required-property check on the zero defaults; it never fails.
    static {
        Long defaultValue = 0L;
        String missing;
        if (defaultValue == null) {
            missing = " expiresInSecs";
        } else {
            missing = "";
        }
        if (defaultValue == null) {
            missing = StringUtils.concat(missing, " tokenCreationEpochInSecs");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(StringUtils.concat("Missing required properties:", missing));
        }
        defaultValue.longValue();
        defaultValue.longValue();
    }

    public static Builder builder() {
        AutoValue_RegistrationState.Builder builder = new AutoValue_RegistrationState.Builder();
        builder.setExpiresInSecs(0L);
        // A fresh state therefore reports needsMigration true and every other predicate false.
        builder.setStatus(PersistedRegistration.Status.ATTEMPT_MIGRATION);
        builder.setTokenCreationEpochInSecs(0L);
        return builder;
    }

    public boolean isRegisterError() {
        return ((AutoValue_RegistrationState) this).status == PersistedRegistration.Status.REGISTER_ERROR;
    }

    public boolean needsMigration() {
        return ((AutoValue_RegistrationState) this).status == PersistedRegistration.Status.NOT_GENERATED || ((AutoValue_RegistrationState) this).status == PersistedRegistration.Status.ATTEMPT_MIGRATION;
    }

    public abstract Builder toBuilder();

    public boolean isRegistered() {
        return ((AutoValue_RegistrationState) this).status == PersistedRegistration.Status.REGISTERED;
    }

    public boolean isUnregistered() {
        return ((AutoValue_RegistrationState) this).status == PersistedRegistration.Status.UNREGISTERED;
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract RegistrationState build();

        public abstract Builder setTokenCreationEpochInSecs(long value);

        public abstract Builder setStatus(PersistedRegistration.Status status);

        public abstract Builder setExpiresInSecs(long value);
    }
}
