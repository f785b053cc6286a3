package unnamed;

import java.io.IOException;

/**
 * Either execute blocks and throws IOException, or enqueue reports through a callback.
 */
public interface Call extends Cloneable {

    interface CallFactory {
        Call newCall(HttpRequest request);
    }

    void cancel();

    void enqueue(Callback4 responseCallback);

    HttpResponse2 execute() throws IOException;

    boolean isCanceled();

    HttpRequest request();
}
