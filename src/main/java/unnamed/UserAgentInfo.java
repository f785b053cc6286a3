/*
 * Parses a user agent string into three fields. Two are the WebKit and browser version strings
 * found by regex, and the third is a ChromeVersion holding the full and major Chrome version.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserAgentInfo {
    public final String webKitVersion;
    public final String browserVersion;
    public final  ChromeVersion chromeVersion;

    public UserAgentInfo(String agent) {
        Intrinsics.checkNotNullParameter(agent, "userAgentString");
        String webKit = ClipboardUtils.extractRegexGroup(agent, "AppleWebKit/([\\d\\.]+)", 1, "534.24");
        Intrinsics.checkNotNullExpressionValue(webKit, "userAgentString.findIn(\"…[\\\\d\\\\.]+)\", 1, \"534.24\")");
        webKitVersion = webKit;
        // Group 2 holds the number because group 1 captures the word Version or Release.
        String result = ClipboardUtils.extractRegexGroup(agent, "(Version|Release)/([\\d\\.]+)", 2, "4.01");
        Intrinsics.checkNotNullExpressionValue(result, "userAgentString.findIn(\"…/([\\\\d\\\\.]+)\", 2, \"4.01\")");
        browserVersion = result;
        Pattern compile = Pattern.compile("Chrome/([\\d\\.]+)", 0);
        Intrinsics.checkNotNullExpressionValue(compile, "java.util.regex.Pattern.compile(this, flags)");
        Matcher matcher = compile.matcher(agent);
        ChromeVersion version;
        // Only the first Chrome/ match is used. With no match, the version becomes
        // ChromeVersion("", "", -1).
        if (matcher.find()) {
            String fullVersion = matcher.group(1);
            Intrinsics.checkNotNullExpressionValue(fullVersion, "version");
            // Major version is everything before the first dot
            String majorVersion;
            // The scan stops at the first dot, so "96.0.4664.45" gives a major of "96", while a
            // version with no dot, such as "96", is used whole.
            int i = 0;
            while (true) {
                if (i >= fullVersion.length()) {
                    majorVersion = fullVersion;
                    break;
                } else if (!(fullVersion.charAt(i) != '.')) {
                    String str = fullVersion.substring(0, i);
                    Intrinsics.checkNotNullExpressionValue(str, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    majorVersion = str;
                    break;
                } else {
                    i++;
                }
            }
            // The "; wv" suffix is set only when a Chrome version is found.
            version = new ChromeVersion(fullVersion, "; wv", Integer.parseInt(majorVersion));
        } else {
            version = new ChromeVersion("", "", -1);
        }
        chromeVersion = version;
    }
}
