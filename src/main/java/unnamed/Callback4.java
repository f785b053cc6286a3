package unnamed;

import java.io.IOException;

/**
 * Receives the outcome of an enqueued {@link Call}: its response, or the failure that ended it.
 */
public interface Callback4 {

    void onResponse(Call call, HttpResponse2 response);

    void onFailure(Call call, IOException e);
}
