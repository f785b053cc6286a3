package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Further pages that a navigation opens, in order, each with a label (empty when it has none).
 */
public class UrlParams {
    public final List<UrlParam> params = new ArrayList<>();

    public static class UrlParam {
        public final String url;
        public final String label;

        public UrlParam(String url, String label) {
            this.url = url;
            this.label = label;
        }
    }
}
