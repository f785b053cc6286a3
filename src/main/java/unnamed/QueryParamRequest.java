/*
 * GET request whose URL is the stored tag with query parameters appended. Subclasses supply the
 * parameters through addParams, and createRequest wraps the resulting URL in a JsonRequest with
 * the given callbacks.
 */
package unnamed;

public abstract class QueryParamRequest extends JsonResponseHandler {

    public QueryParamRequest(String url) {
        super(url);
    }

    public RequestTypes.Request createRequest(JsonResponseHandler.Callbacks callbacks) {
        QueryParams queryParams = new QueryParams();
        addParams(queryParams);

        String url = this.tag;
        url = appendQuery(url, queryParams);

        return new JsonRequest(url, RequestTypes.Request.HttpMethod.GET, callbacks);
    }

    private static String appendQuery(String url, QueryParams queryParams) {
        // With no parameters, the URL is returned unchanged.
        if (!queryParams.entries.isEmpty()) {
            char paramDelimiter = '?';
            int paramStart = url.indexOf(paramDelimiter);
            char fragmentDelimiter = '#';
            // The '#' search starts just past '?', so a '#' before the query is ignored. The ++
            // runs only when '?' exists, so paramStart stays negative otherwise and '?' is chosen
            // as the delimiter.
            int fragmentStart = (paramStart < 0)
                    ? url.indexOf(fragmentDelimiter) :
                    url.indexOf(fragmentDelimiter, ++paramStart);
            if (fragmentStart < 0) {
                url = StringUtils.newStringBuilder(url)
                        .append(queryParams.toQueryString(paramStart < 0 ? paramDelimiter : '&'))
                        .toString();
            } else {
                url = url.substring(0, fragmentStart)
                        + queryParams.toQueryString(paramStart < 0 ? paramDelimiter : '&')
                        + url.substring(fragmentStart);
            }
        }
        return url;
    }

}
