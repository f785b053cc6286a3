/*
 * fromTemplate parses a template into a cached Template that records where the search text sits: a
 * single query parameter, a path segment, or neither, which is recorded as POST. match then checks
 * an actual url against that template and the expected text, and returns a new matcher for that
 * url or null. The cache is a static map keyed by the raw template string, so each template is
 * parsed once per process; a template that fails to parse is not cached and is parsed again on
 * every call.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks whether an url matches a search url template, in which %s stands for the
 * searched text. Templates are parsed once and cached, see {@link #fromTemplate}.
 */
public class SearchUrlMatcher {

    public static class Template {

        public enum ParamType {
            QUERY, PATH, POST
        }

        public String name;

        public final ParamType type;

        public final String param;

        public final Pattern pattern;

        public static Map<String, Template> cache = new HashMap<>();

        public Template(String name, ParamType type,
                        String param, Pattern pattern) {
            this.name = name;
            this.type = type;
            this.param = param;
            this.pattern = pattern;
        }
    }

    public final Template template;
    public final String expected;
    public URL url;

    public SearchUrlMatcher(Template template, URL url, String expected) {
        this.template = template;
        this.expected = expected;
        this.url = url;
    }

    public static String getQueryParam(URL url) {
        // On a Google host with a non-empty fragment, the fragment is searched instead of the
        // query string.
        if (url.getHost().contains(".google.")
            && !TextUtils.isEmpty(url.getRef())) {
            return url.getRef();
        }
        return url.getQuery();
    }

    public static SearchUrlMatcher fromTemplate(String template, String url, String expected) {
        Template t = Template.cache.get(template);
        if (t == null) {
            URL templateUrl = AppUtils.parseUrl(template.replace("+%s", "%s"));
            if (templateUrl == null) {
                t = null;
            } else {
                String param = getQueryParam(templateUrl);
                HashSet<String> paramNames = (HashSet<String>) UrlUtils.getParamNamesWithValue(param, "%s");
                // Zero parameters carrying %s, or several, fall through to the path check.
                if (paramNames.size() == 1) {
                    String paramName = paramNames.iterator().next();
                    t = new Template(template, Template.ParamType.QUERY, paramName,
                                            null);
                } else if (templateUrl.getPath().contains("%s")) {
                    // Example: the path /search/%s becomes the pattern ^/search/([^/]*)$, so group
                    // 1 is a single path segment.
                    Pattern pattern = Pattern.compile("^"
                                                              + templateUrl.getPath().replace("%s", "([^/]*)")
                                                              + "$");

                    t = new Template(template, Template.ParamType.PATH,
                                                  null, pattern);
                } else {
                    t = new Template(template, Template.ParamType.POST,
                                                  null, null);
                }
                // Stored under the original template string, as it was before the plus was
                // removed.
                Template.cache.put(template, t);
            }
        }

        if (t == null) {
            return null;
        } else {
            return new SearchUrlMatcher(t, AppUtils.parseUrl(url), expected);
        }
    }

    public SearchUrlMatcher match(String url, boolean guarantee) {
        URL inUrl = AppUtils.parseUrl(url);

        // Without guarantee no check is made and the matcher just wraps the parsed url, which is
        // null when the string does not parse.
        if (guarantee) {
            // require that protocol / host matches
            if (inUrl == null // can't get inUrl, so can't guaranty it matches template
                || !TextUtils.equals(this.url.getProtocol(), inUrl.getProtocol()) // protocol
                || !UrlUtils.sameHostNoWww(this.url.toString(), inUrl.toString())) { // host
                return null;
            }
            Template t = template;

            String q = null;
            if (t.type == Template.ParamType.QUERY) {
                String queryParam = getQueryParam(inUrl);
                q = UrlUtils.getQueryParamValue(queryParam, t.param, true);
            } else if (t.type == Template.ParamType.PATH) {
                Matcher matcher = t.pattern.matcher(inUrl.getPath());
                if (matcher.find()) {
                    q = matcher.group(1);
                }
            }

            // An empty or missing term fails, so a POST template, which extracts nothing, never
            // matches here; the comparison with expected is exact and case-sensitive.
            if (TextUtils.isEmpty(q) || !q.equals(expected)) {
                return null;
            }
        }

        return new SearchUrlMatcher(template, inUrl, expected);
    }

    public String getUrlString() {
        return this.url.toString();
    }
}
