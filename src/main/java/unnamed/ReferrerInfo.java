package unnamed;

import java.util.Map;

/**
 * The install's attribution conversion data (af_status, media_source, af_siteid ...), sent with
 * the client info once it has been received; until then it is unavailable.
 */
public final class ReferrerInfo {
    public static boolean unavailable = true;
    public static Conversion conversion;

    public static final class Conversion {
        public final Map<String, String> values;

        public Conversion(Map<String, String> values) {
            this.values = values;
        }

        public String getCampaign() {
            return values.get("campaign");
        }
    }
}
