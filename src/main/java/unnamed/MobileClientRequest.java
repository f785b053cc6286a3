/*
 * JSON request that sends the header X-Mobile-Client with value 3 on top of the base class's
 * headers.
 */
package unnamed;

public class MobileClientRequest extends JsonRequestParams {
    public MobileClientRequest(UrlRequestBase urlRequest, String url, String method, String body) {
        super(url, method, body);
    }

    @Override
    public void applyHeaders(Request headers) {
        super.applyHeaders(headers);
        headers.setHeader("X-Mobile-Client", "3");
    }
}
