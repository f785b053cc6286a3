package unnamed;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The call factory of profile requests: each call goes out on the profile OkHttpClient. */
public final class ProfileRequestClient implements Call.Factory {
    public final RequestTypes http;
    public final DiskDispatcher dispatcher;
    public final OkHttpClient client;

    public ProfileRequestClient(RequestTypes http, DiskDispatcher dispatcher, OkHttpClient client) {
        this.http = http;
        this.dispatcher = dispatcher;
        this.client = client;
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
