/*
 * Splits a URL's host into a domain, a subdomain and a public suffix for drawing a text avatar.
 * parse tries three routes in order. A host containing an IP address is kept whole. Otherwise the
 * public suffix list decides the split. Failing that, a heuristic picks the longest inner label as
 * the domain. create and forUrl both just call parse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Arrays;

public class AvatarModel {

    public final String domain;
    public final String subdomain;
    public final String publicSuffix;

    /**
     * The same parts under the names the text avatar draws them by: the domain as the big text,
     * the public suffix as the caption, the subdomain as the title.
     */
    public final String text;
    public final String caption;
    public final String title;

    public AvatarModel(
            String domain,
            String subdomain,
            String publicSuffix) {
        this.domain = domain;
        this.subdomain = subdomain;
        this.publicSuffix = publicSuffix;
        this.text = domain;
        this.caption = publicSuffix;
        this.title = subdomain;
    }

    public static AvatarModel create(Context context, String url) {
        return parse(context, url);
    }

    public static AvatarModel forUrl(Context context, String url) {
        return parse(context, url);
    }

    public static AvatarModel parse(Context context, String url) {
        String host = UrlUtils.getHostName(url);
        // find, not matches, is used, so a host that only contains an IP-like run also takes this
        // route.
        if (!TextUtils.isEmpty(host) && Patterns.IP_ADDRESS.matcher(host).find()) {
            return new AvatarModel(host, "", "");
        }

        String publicSuffix = PublicSuffixList.getRegistrableDomain(context, host);
        if (publicSuffix != null) {
            int doubleDotEndIndex = host.lastIndexOf('.', host.length() - publicSuffix.length() - 2);
            int domainStartIndex = doubleDotEndIndex == -1 ? 0 : doubleDotEndIndex + 1;
            String domain = host.substring(
                    domainStartIndex, host.length() - publicSuffix.length() - 1);
            // An empty domain part falls through to the heuristic below instead of producing a
            // blank avatar.
            if (domain.length() > 0) {
                String subdomain = domainStartIndex == 0
                        ? ""
                        : host.substring(0, domainStartIndex - 1);
                return new AvatarModel(domain, subdomain, publicSuffix);
            }
        }

        String[] parts = host.split("[.]");
        final int subdomainEndIndex = 1;
        final int domainEndIndex = parts.length - 1;

        // Label 0 is the starting candidate and the last label is never considered. For
        // "mail.longname.xyz" the domain is "longname", the subdomain "mail" and the suffix "xyz".
        int longestDomainIndex = 0;
        // Find the longest inner part; on equal length the earlier one wins.
        for (int i = subdomainEndIndex; i < domainEndIndex; i++) {
            if (parts[i].length() > parts[longestDomainIndex].length()) {
                longestDomainIndex = i;
            }
        }

        if (parts[longestDomainIndex].length() > 0) {
            String domain = parts[longestDomainIndex];
            String subdomain = TextUtils.join(".",
                    Arrays.copyOfRange(parts, 0, longestDomainIndex));
            publicSuffix = TextUtils.join(".",
                    Arrays.copyOfRange(parts, longestDomainIndex + 1, parts.length));
            return new AvatarModel(domain, subdomain, publicSuffix);
        }
        // When the chosen label is empty, the whole URL is used as the text.
        return new AvatarModel(url, "", "");
    }
}
