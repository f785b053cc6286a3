package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

/**
 * Binds ConfigApi.API to the given options, with errors mapped by ApiExceptionMapper.
 */
public class ConfigLoader extends GoogleApi<ConfigApi.Options> {
    public ConfigLoader(Context context, ConfigApi.Options listener) {
        super(context, ConfigApi.API, listener, new ApiExceptionMapper());
    }
}
