/*
 * Callback for a failed HTTP request, with message, code, cause, body and headers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface HttpResponseListener {

    void onError(String message, int error, Throwable throwable, byte[] body, Map<String, List<String>> headers);

}
