/*
 * Sends form values as a multipart body. PostTask is a POST JSON request, and when onFinished is
 * called with the request it builds the body from its MapStore, then sets that body and its
 * Content-Type header.
 */
package unnamed;

import java.util.Map;
import java.util.UUID;

/**
 * A POST whose parameters go in a multipart/form-data body, one part a parameter.
 */
public abstract class MultipartRequest extends FormPostRequest {

    public MultipartRequest(String url) {
        super(url);
    }

    public class PostTask extends JsonRequest {
        public final MapStore values;

        public PostTask(String url, MapStore values, JsonResponseHandler.Callbacks callbacks) {
            super(url, RequestTypes.Request.HttpMethod.POST, callbacks);
            this.values = values;
        }

        @Override
        public void onFinished(Request request) {
            super.onFinished(request);
            // Each call draws a fresh random UUID as the boundary, and the header set below must
            // name this same string.
            String boundary = UUID.randomUUID().toString();
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : values.values.entrySet()) {
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                        .append(entry.getValue()).append("\r\n");
            }
            // The closing delimiter ends in an extra "--". With an empty map, the body is just
            // this one line.
            body.append("--").append(boundary).append("--\r\n");
            request.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
            request.setBody(body.toString());
        }
    }
}
