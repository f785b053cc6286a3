/*
 * Builds the platform part of an Android user agent from the device details in MobileVersions, on
 * top of the shared UserAgentBuilder logic.
 */
package unnamed;

import java.util.Arrays;

/**
 * Android implementation of UserAgent builder
 */
public class AndroidUserAgent extends UserAgentBuilder {
    public final String osVersion;
    public final String deviceModel;
    public final String buildId;
    public final String appVersion;

    public AndroidUserAgent(UserAgentInfo versions, boolean chromeEnabled, MobileVersions mobileVersions) {
        super(versions, chromeEnabled, mobileVersions);
        osVersion = mobileVersions.osVersion;
        deviceModel = mobileVersions.deviceModel;
        buildId = mobileVersions.buildId;
        // appVersion is taken from the Chrome version's webViewIndicator, not from mobileVersions,
        // and is appended straight after the build id with no separator.
        appVersion = versions.chromeVersion.webViewIndicator;
    }

    @Override
    public String getPlatform() {
        final Object[] args = new Object[]{this.osVersion, this.deviceModel, this.buildId, this.appVersion};
        // With osVersion 10, deviceModel Model1, buildId ABC and an appVersion of "; wv", the
        // result is "(Linux; U; Android 10; Model1 Build/ABC; wv)".
        return String.format("(Linux; U; Android %s; %s Build/%s%s)", Arrays.copyOf(args, args.length));
    }
}
