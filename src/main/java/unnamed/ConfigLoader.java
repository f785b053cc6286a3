package unnamed;

import android.content.Context;

/**
 * Binds ConfigApi.API to the given options, with errors mapped by StatusErrorMapper.
 */
public class ConfigLoader extends ApiClient<ConfigApi.Options> {
    public ConfigLoader(Context context, ConfigApi.Options listener) {
        super(context, ConfigApi.API, listener, new StatusErrorMapper());
    }
}
