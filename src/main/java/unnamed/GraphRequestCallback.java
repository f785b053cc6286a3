/*
 * Single-method callback that receives a GraphRequest.
 */
package unnamed;

import com.facebook.GraphRequest;

public interface GraphRequestCallback {
    void onGraphRequest(GraphRequest request);
}
