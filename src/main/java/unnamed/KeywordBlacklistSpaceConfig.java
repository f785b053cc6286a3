package unnamed;

import java.util.List;

/**
 * The ads config of the interstitial space: its caps, the domain keywords that block it
 * ("domainKeywordBlacklist"), those that block it when leaving a partner page
 * ("partnerDomainKeywordBlacklist"), and whether it may show between pages of one domain.
 */
public class KeywordBlacklistSpaceConfig extends CappedSpaceConfig {
    public final List<String> blockedHosts;
    public final List<String> extraBlockedHosts;
    public final boolean allowSameDomain;

    public KeywordBlacklistSpaceConfig(int maxCountPerDay, int minIntervalInMinutes, List<String> blockedHosts,
            List<String> extraBlockedHosts, boolean allowSameDomain, AdStyle style, boolean fillInView) {
        super(AdSpaceType.INTERSTITIAL, style, fillInView, maxCountPerDay, minIntervalInMinutes);
        this.blockedHosts = blockedHosts;
        this.extraBlockedHosts = extraBlockedHosts;
        this.allowSameDomain = allowSameDomain;
    }

    /** Whether the host contains one of the keywords. */
    public static boolean matchesHost(String host, List<String> keywords) {
        for (String keyword : keywords) {
            if (host.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
