/*
 * Immutable value holding a region code, display name, numeric calling code and flag URL for one
 * country, plus a label for display. Construction rejects null strings through Kotlin parameter
 * checks. equals, hashCode and toString all cover the same four fields in the same order, so two
 * instances with equal fields behave as one key in sets and maps.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CountryWithCallingCode {

  public final String regionCode;

  public final String countryDisplayName;

  public final int callingCode;

  public final String flagUrl;

  public CountryWithCallingCode(String regionCode, String countryDisplayName, int callingCode,
      String flagUrl) {
    // A null string argument throws here, before any field is assigned.
    Intrinsics.checkParameterIsNotNull(regionCode, "regionCode");
    Intrinsics.checkParameterIsNotNull(countryDisplayName, "countryDisplayName");
    Intrinsics.checkParameterIsNotNull(flagUrl, "flagUrl");
    this.regionCode = regionCode;
    this.countryDisplayName = countryDisplayName;
    this.callingCode = callingCode;
    this.flagUrl = flagUrl;
  }

  /**
   * Builds the name, then " (+", the code and ")"; for example, name "Norway" with code 47 gives
   * "Norway (+47)".
   */
  public final String getDisplayLabel() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.countryDisplayName);
    sb.append(" (+");
    sb.append(this.callingCode);
    sb.append(')');
    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {
    // The same reference counts as equal without any field comparison; otherwise the other object
    // must be this class and match on all four fields.
    if (this != obj) {
      if (!(obj instanceof CountryWithCallingCode)) {
        return false;
      }
      CountryWithCallingCode countryWithCallingCode = (CountryWithCallingCode) obj;
      if (!Intrinsics.areEqual(this.regionCode, countryWithCallingCode.regionCode) || !Intrinsics
          .areEqual(this.countryDisplayName, countryWithCallingCode.countryDisplayName)
          || this.callingCode != countryWithCallingCode.callingCode || !Intrinsics
          .areEqual(this.flagUrl, countryWithCallingCode.flagUrl)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int i = 0;
    // Folds the fields with multiplier 31 in declaration order, ((h(region)*31 + h(name))*31 +
    // code)*31 + h(flag), and int overflow simply wraps.
    int hashCode = (this.regionCode != null ? this.regionCode.hashCode() : 0) * 31;
    int hashCode2 = (((hashCode + (this.countryDisplayName != null ? this.countryDisplayName.hashCode() : 0)) * 31) + this.callingCode)
        * 31;
    if (this.flagUrl != null) {
      i = this.flagUrl.hashCode();
    }
    return hashCode2 + i;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CountryWithCallingCode(regionCode=");
    sb.append(this.regionCode);
    sb.append(", countryDisplayName=");
    sb.append(this.countryDisplayName);
    sb.append(", callingCode=");
    sb.append(this.callingCode);
    sb.append(", flagUrl=");
    sb.append(this.flagUrl);
    sb.append(")");
    return sb.toString();
  }
}
