/*
 * Request header policy that adds three fixed identifier headers to web requests whose URL starts
 * with a configured registration prefix. The headers map is built once in the constructor from the
 * identifier provider, while the prefix is refreshed from the third-party tools channel each time
 * that channel finishes loading. URL rewriting and normalization return URLs unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;

import java.util.Map;

public final class LeanplumUrlPolicy implements RequestHeaderPolicy {
    public final Map<String, String> headers;
    public String registrationUrlPrefix;

    public LeanplumUrlPolicy(IdentifierProvider identifierProvider, ThirdPartyToolsChannel thirdPartyToolsChannel) {
        Intrinsics.checkNotNullParameter(identifierProvider, "idProvider");
        Intrinsics.checkNotNullParameter(thirdPartyToolsChannel, "thirdPartyToolsConfig");
        // Header values are read once here, so later identifier changes do not reach this map.
        this.headers = MapsKt.mapOf(new Pair<>("Leanplum-Fcm-Token", identifierProvider.getId(IdentifierProvider.IdentifierType.LEANPLUM_FCM_TOKEN)), new Pair<>("Leanplum-Id", identifierProvider.getId(IdentifierProvider.IdentifierType.LEANPLUM_USER_ID)), new Pair<>("Leanplum-App-Id", identifierProvider.getId(IdentifierProvider.IdentifierType.LEANPLUM_APP_ID)));
        thirdPartyToolsChannel.addListener(new Channel.LoadListener() {
            @Override
            public final void onLoadFinished(boolean changed) {
                String prefix = ((ThirdPartyToolsChannel.ThirdPartyToolsSettings) thirdPartyToolsChannel.getValue()).endpointExtra;
                Intrinsics.checkNotNullExpressionValue(prefix, "thirdPartyToolsConfig.da…pnsRegistrationUrlPrefix");
                // Until the first load finishes, and whenever the loaded prefix is empty, the
                // prefix is null, which makes both prefix checks below return false.
                LeanplumUrlPolicy.this.registrationUrlPrefix = prefix.length() > 0 ? prefix : null;
            }
        });
    }

    @Override
    public String rewriteUrl(String modified) {
        Intrinsics.checkNotNullParameter(modified, "modified");
        return modified;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean needsHeaders(WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // Headers are needed only when the URL starts with the prefix and the request lacks at
        // least one of the three header names; a request that already carries all three is left
        // alone.
        String prefix = this.registrationUrlPrefix;
        // ignoreCase is passed as false, so the prefix match is case sensitive.
        return prefix != null && StringsKt.startsWith(webResourceRequest.getUrl().toString(), prefix, false) && !webResourceRequest.getRequestHeaders().keySet().containsAll(this.headers.keySet());
    }

    @Override
    public String normalizeUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return url;
    }

    @Override
    public Map<String, String> getHeaders(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The same map is returned for every URL; the url argument is only null-checked.
        return this.headers;
    }

    @Override
    public boolean matchesPrefix(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String prefix = this.registrationUrlPrefix;
        return prefix != null ? StringsKt.startsWith(url, prefix, false) : false;
    }
}
