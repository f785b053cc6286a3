package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the install attribution from the install referrer the app has stored (a query string
 * like "utm_source=a&utm_campaign=b"): its source, campaign, ad group, creative (utm_content) and
 * keyword (utm_term). Without a stored referrer every value stays null.
 */
public class AttributionLoader extends LazyValue<ClientInfo.Attribution> {
    @Override
    public ClientInfo.Attribution compute() {
        ClientInfo.Attribution attribution = new ClientInfo.Attribution();
        String referrer = PreferenceStore2.getSettingsManager().getStringSetting("install_referrer");
        if (TextUtils.isEmpty(referrer)) {
            return attribution;
        }
        Uri uri = Uri.parse("?" + referrer);
        attribution.source = uri.getQueryParameter("utm_source");
        attribution.campaign = uri.getQueryParameter("utm_campaign");
        attribution.adGroup = uri.getQueryParameter("utm_adgroup");
        attribution.creative = uri.getQueryParameter("utm_content");
        attribution.keyword = uri.getQueryParameter("utm_term");
        return attribution;
    }
}
