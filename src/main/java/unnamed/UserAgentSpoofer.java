/*
 * Builds the user agent for a page from the browser's own user agent string, a requested type and
 * whether the page's domain is on a spoof list. The domain comes from a supplied function and is
 * looked up in the list; that flag, the parsed input and device values gathered once into a static
 * MobileVersions go to one of three builders chosen by the type's ordinal. The built string is
 * returned wrapped with a type label, the Chrome major version and the flag.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.os.Build;
import android.support.annotation.DeviceID;

import com.opera.android.settings.SettingsManager;

import java.util.List;

public class UserAgentSpoofer {
    /**
     * Computed once when the class loads, from Build values and the device id, and shared by every
     * instance.
     */
    public static final MobileVersions defaultVersions = newDefaultVersions();
    public final List<String> spoofingDomains;
    public final Function1<String, String> domainProvider;

    /**
     * Null arguments are rejected; the list is stored as given, so later changes to it change
     * which domains match.
     */
    public UserAgentSpoofer(List<String> spoofingDomains, Function1<? super String, String> domainProvider) {
        Intrinsics.checkNotNullParameter(spoofingDomains, "spoofingDomains");
        Intrinsics.checkNotNullParameter(domainProvider, "domainProvider");
        this.spoofingDomains = spoofingDomains;
        this.domainProvider = (Function1<String, String>) domainProvider;
    }

    /**
     * Each of the three device values falls back to a fixed string when null or blank, so none
     * reaches MobileVersions as null.
     */
    private static MobileVersions newDefaultVersions() {
        String iosVersion;
        String release = Build.VERSION.RELEASE;
        // A null release, or a blank one, falls back to "2.2".
        if (release == null || StringsKt.isBlank(release)) {
            iosVersion = "2.2";
        } else {
            iosVersion = Build.VERSION.RELEASE;
        }
        Intrinsics.checkNotNullExpressionValue(iosVersion, "if (Build.VERSION.RELEAS…lse Build.VERSION.RELEASE");
        String deviceId = DeviceID.DevicecID();
        String deviceInfo;
        // A null device id, or a blank one, becomes "Unknown". Build.ID below follows
        // the same rule.
        if (deviceId == null || StringsKt.isBlank(deviceId)) {
            deviceInfo = "Unknown";
        } else {
            deviceInfo = DeviceID.DevicecID();
        }
        Intrinsics.checkNotNullExpressionValue(deviceInfo, "if (Build.MODEL.isNullOr…Unknown\" else Build.MODEL");
        String build;
        String buildId = Build.ID;
        if (buildId == null || StringsKt.isBlank(buildId)) {
            build = "Unknown";
        } else {
            build = Build.ID;
        }
        Intrinsics.checkNotNullExpressionValue(build, "if (Build.ID.isNullOrBla…) \"Unknown\" else Build.ID");
        // The fourth argument is a fixed version string, the same for every device.
        return new MobileVersions(iosVersion, deviceInfo, build, "52.2.2254.54723");
    }

    /**
     * A null domain from the provider counts as not spoofed; otherwise a match needs an equal list
     * entry, so a subdomain matches only if it is listed itself.
     */
    public final boolean isSpoofingDomain(String url) {
        String domain = domainProvider.invoke(url);
        return domain != null ? spoofingDomains.contains(domain) : false;
    }

    /**
     * userAgentString and type must be non-null; url is not checked here and goes to the domain
     * provider as is.
     */
    public final UserAgentInfo2 buildUserAgent(String userAgentString, SettingsManager.UserAgent2 type, String url) {
        Intrinsics.checkNotNullParameter(userAgentString, "userAgentString");
        Intrinsics.checkNotNullParameter(type, "type");

        MobileVersions mobileVersions = defaultVersions;
        Intrinsics.checkNotNullParameter(userAgentString, "userAgentString");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(mobileVersions, "mobileVersions");

        // Checked once; the same flag goes to the chosen builder and into the result.
        boolean isSpoofingDomain = isSpoofingDomain(url);

        UserAgentInfo userAgentInfo = new UserAgentInfo(userAgentString);
        UserAgentInfo2 finalUserAgent;
        // Ordinal 0 builds with MobileVersionSet labelled MOBILE, 1 with UserAgentBuilder labelled
        // DESKTOP, and 2 with AndroidUserAgent labelled TABLET; any other ordinal throws, so a new
        // enum constant needs its own case.
        switch (type.ordinal()) {
            case 0:


                UserAgentInfo versions = userAgentInfo;

                Intrinsics.checkNotNullParameter(versions, "versions");
                Intrinsics.checkNotNullParameter(mobileVersions, "mobileVersions");
                MobileVersionSet userAgentBuilder = new MobileVersionSet(versions, isSpoofingDomain, mobileVersions);
                // The major version comes from the parsed input user agent, not from the built
                // string.
                finalUserAgent = new UserAgentInfo2(userAgentBuilder.build(), SettingsManager.UserAgent2.MOBILE, userAgentInfo.chromeVersion.majorVersion, isSpoofingDomain);
                break;
            case 1:


                Intrinsics.checkNotNullParameter(userAgentInfo, "versions");
                Intrinsics.checkNotNullParameter(mobileVersions, "mobileVersions");
                UserAgentBuilder userAgentBuilder2 = new UserAgentBuilder(userAgentInfo, isSpoofingDomain, mobileVersions);
                finalUserAgent = new UserAgentInfo2(userAgentBuilder2.build(), SettingsManager.UserAgent2.DESKTOP, userAgentInfo.chromeVersion.majorVersion, isSpoofingDomain);
                break;
            case 2:


                Intrinsics.checkNotNullParameter(userAgentInfo, "versions");
                Intrinsics.checkNotNullParameter(mobileVersions, "mobileVersions");
                AndroidUserAgent androidUserAgent = new AndroidUserAgent(userAgentInfo, isSpoofingDomain, mobileVersions);
                finalUserAgent = new UserAgentInfo2(androidUserAgent.build(), SettingsManager.UserAgent2.TABLET, userAgentInfo.chromeVersion.majorVersion, isSpoofingDomain);
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();

        }




        return finalUserAgent;
    }
}
