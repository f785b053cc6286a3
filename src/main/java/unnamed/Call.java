/*
 * Call contract over OkHttp types: one Request, run by execute or enqueue, cancellable, with
 * CallFactory producing a Call per Request.
 */
package unnamed;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;

public interface Call extends Cloneable {

    interface CallFactory {
        Call newCall(Request request);
    }

    void cancel();

    void enqueue(Callback responseCallback);

    Response execute() throws IOException;

    boolean isCanceled();

    Request request();
}
