/*
 * Immutable value holding a Chrome version text, a WebView indicator string and a major version
 * number, with equality, hashing and a readable form built from all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChromeVersion {
    public final String textVersion;

    public final String webViewIndicator;

    public final int majorVersion;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChromeVersion) {
                ChromeVersion versionDetails = (ChromeVersion) other;
                return Intrinsics.areEqual(this.textVersion, versionDetails.textVersion) &&
                        Intrinsics.areEqual(this.webViewIndicator, versionDetails.webViewIndicator) &&
                        this.majorVersion == versionDetails.majorVersion;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix. For string hashes h1 and h2 and major 90, the result
        // is (h1 * 31 + h2) * 31 + 90, so instances that are equal under equals hash equally.
        int result = (((this.textVersion != null ? this.textVersion.hashCode() : 0) * 31) + (this.webViewIndicator != null ? this.webViewIndicator.hashCode() : 0)) * 31;
        return result + this.majorVersion;
    }

    @Override
    public String toString() {
        return StringUtils.appendIntAndString(StringUtils.newStringBuilder("ChromeVersionDetails(")
                .append("textVersion=")
                .append(this.textVersion)
                .append(", webViewIndicator=")
                .append(this.webViewIndicator)
                .append(", majorVersion="), this.majorVersion, ")");
    }

    public ChromeVersion(String textVersion, String webViewIndicator, int majorVersion) {
        // Both strings are rejected if null, so every instance carries a text version and an
        // indicator.
        Intrinsics.checkNotNullParameter(textVersion, "textVersion");
        Intrinsics.checkNotNullParameter(webViewIndicator, "webViewIndicator");
        this.textVersion = textVersion;
        this.webViewIndicator = webViewIndicator;
        this.majorVersion = majorVersion;
    }

}
