/*
 * Immutable pair of two non-null URL strings with value semantics: the constructor rejects null
 * through Kotlin intrinsics, and equality, hash code and text form all cover both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TestUrls {
    public final String testUrl;
    public final String testUrlShort;

    public TestUrls(String testUrl, String testUrlShort) {
        Intrinsics.checkNotNullParameter(testUrl, "testUrl");
        Intrinsics.checkNotNullParameter(testUrlShort, "testUrlShort");
        this.testUrl = testUrl;
        this.testUrlShort = testUrlShort;
    }

    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise both fields must match on another
        // TestUrls.
        if (this != other) {
            if (other instanceof TestUrls) {
                TestUrls that = (TestUrls) other;
                if (Intrinsics.areEqual(this.testUrl, that.testUrl) && Intrinsics.areEqual(this.testUrlShort, that.testUrlShort)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String url = this.testUrl;
        // Hash is 31 * hash(testUrl) + hash(testUrlShort), so swapping the two values usually
        // changes it; the null checks can't trigger since the constructor rejects null.
        int result = url != null ? url.hashCode() : 0;
        result *= 31;
        String shortUrl = this.testUrlShort;
        result += shortUrl != null ? shortUrl.hashCode() : 0;
        return result;
    }

    public String toString() {
        // Builds text of the form "TestUrls(testUrl=..., testUrlShort=...)".
        return StringUtils.appendAndBuild(StringUtils.newBuilder("TestUrls(testUrl=").append(this.testUrl).append(", testUrlShort="), this.testUrlShort, ")");
    }
}
