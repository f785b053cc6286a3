/*
 * Builds a desktop-style user-agent string from version strings captured at construction.
 * Subclasses can change the platform token and insert an extra token, but build itself is final.
 * The Safari token reuses the WebKit version.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public class UserAgentBuilder {
    public final String appleWebKitVersion;
    public final String versionNumber;
    public final String chromeVersion;
    public final String safariVersion;
    public final String mobileVersion;
    public final boolean omitVersion;

    public UserAgentBuilder(UserAgentInfo versions, boolean omitVersion, MobileVersions mobileVersions) {
        // A null versions or mobileVersions argument makes these checks throw before any field is
        // set.
        Intrinsics.checkNotNullParameter(versions, "versions");
        Intrinsics.checkNotNullParameter(mobileVersions, "mobileVersions");
        this.appleWebKitVersion = versions.webKitVersion;
        this.versionNumber = versions.browserVersion;
        this.chromeVersion = versions.chromeVersion.textVersion;
        this.safariVersion = appleWebKitVersion;
        this.mobileVersion = mobileVersions.mobileVersion;
        this.omitVersion = omitVersion;
    }

    public String getExtraToken() {
        return "";
    }

    public String getPlatform() {
        return "(X11; Linux x86_64)";
    }

    public final String build() {
        // Example: with versions W, V and C and the default hooks, the result is "Mozilla/5.0
        // (X11; Linux x86_64) AppleWebKit/W (KHTML, like Gecko) Version/V Chrome/C Safari/W ",
        // ending in a space. With omitVersion set, the "Version/V " part is left out.
        String prefix = "Mozilla/5.0 ";
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(getPlatform());
        sb.append(' ');
        sb.append(String.format("AppleWebKit/%s (KHTML, like Gecko)", Arrays.copyOf(new Object[]{appleWebKitVersion}, 1)));
        sb.append(' ');
        String versionToken = "";
        if (!omitVersion) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Version/%s");
            sb2.append(" ");
            String versionString = String.format(sb2.toString(), Arrays.copyOf(new Object[]{versionNumber}, 1));
            Intrinsics.checkNotNullExpressionValue(versionString, "java.lang.String.format(this, *args)");
            versionToken = versionString;
        }
        sb.append(versionToken);
        sb.append(String.format("Chrome/%s", Arrays.copyOf(new Object[]{chromeVersion}, 1)));
        sb.append(" ");
        // Nothing is added between this token and the Safari token, so a non-empty override must
        // end with its own space.
        sb.append(getExtraToken());
        sb.append(String.format("Safari/%s", Arrays.copyOf(new Object[]{safariVersion}, 1)));
        sb.append(" ");
        sb.append(String.format("", Arrays.copyOf(new Object[]{mobileVersion}, 1)));
        return sb.toString();
    }
}
