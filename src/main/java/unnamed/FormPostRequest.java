package unnamed;

/**
 * A POST to url whose parameters (see addParams) go in the body, form-encoded; the JSON answer
 * goes to the callbacks.
 */
public abstract class FormPostRequest extends JsonResponseHandler {
    public final String url;

    public FormPostRequest(String url) {
        super(url);
        this.url = url;
    }

    public RequestTypes.Request createRequest(JsonResponseHandler.Callbacks callbacks) {
        final QueryParams params = new QueryParams();
        addParams(params);
        return new JsonRequest(url, RequestTypes.Request.HttpMethod.POST, callbacks) {
            @Override
            public void onFinished(Request request) {
                super.onFinished(request);
                request.setHeader("Content-Type", "application/x-www-form-urlencoded");
                // The query string without its leading delimiter.
                request.setBody(params.toQueryString('&').substring(params.entries.isEmpty() ? 0 : 1));
            }
        };
    }
}
