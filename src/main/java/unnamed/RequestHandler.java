/*
 * Settings store that also builds a Request from a Request.Builder and takes in a Response.
 */
package unnamed;

public interface RequestHandler extends SettingsStore2 {
    Request createRequest(Request.Builder builder);

    void handleResponse(Response response);
}
