/*
 * Immutable set of nine option values used as Google Play services Api.ApiOptions, with
 * value-based equals and hashCode over every field. Only the no-argument constructor exists, so
 * every instance, including the shared EMPTY, holds false flags and null texts and numbers.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class ConfigSnapshot implements Api.ApiOptions {
    /**
     * Shared default instance; because equality is by value, any other no-argument instance equals
     * it.
     */
    public static final ConfigSnapshot EMPTY = new ConfigSnapshot();
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String firstText;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final String secondText;
    public final String thirdText;
    public final Long firstNumber;
    public final Long secondNumber;

    public ConfigSnapshot() {
        this.firstFlag = false;
        this.secondFlag = false;
        this.firstText = null;
        this.thirdFlag = false;
        this.fourthFlag = false;
        this.secondText = null;
        this.thirdText = null;
        this.firstNumber = null;
        this.secondNumber = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConfigSnapshot)) {
            return false;
        }
        ConfigSnapshot snapshot = (ConfigSnapshot) obj;
        if (this.firstFlag != snapshot.firstFlag) {
            return false;
        }
        // Objects.equal treats two nulls as equal, so the null texts and numbers of default
        // instances compare equal.
        return this.secondFlag == snapshot.secondFlag && Objects.equal(this.firstText, snapshot.firstText) && this.thirdFlag == snapshot.thirdFlag && this.fourthFlag == snapshot.fourthFlag && Objects.equal(this.secondText, snapshot.secondText) && Objects.equal(this.thirdText, snapshot.thirdText) && Objects.equal(this.firstNumber, snapshot.firstNumber) && Objects.equal(this.secondNumber, snapshot.secondNumber);
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine fields that equals compares, so equal snapshots get equal hashes.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.firstFlag), Boolean.valueOf(this.secondFlag), this.firstText, Boolean.valueOf(this.thirdFlag), Boolean.valueOf(this.fourthFlag), this.secondText, this.thirdText, this.firstNumber, this.secondNumber});
    }
}
