package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Ignores the incoming ConfigResponse and returns the fetch task of the held request.
 */
public final class ResultMapper implements TaskConverter {

    public final ConfigLoader.ConfigRequest request;

    public ResultMapper(ConfigLoader.ConfigRequest request) {
        this.request = request;
    }

    /**
     * The response is ignored; only the request held by this mapper decides what is fetched.
     */
    @Override
    public Task convert(final Object obj) throws Exception {
        ConfigLoader.ConfigRequest request = this.request;
        ConfigResponse response = (ConfigResponse) obj;

        return ConfigLoader.fetch(request);
    }
}
