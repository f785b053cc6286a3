package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

/**
 * Binds Auth.CREDENTIALS_API to the given options, with errors mapped by ApiExceptionMapper.
 */
public class ConfigLoader extends GoogleApi<Auth.AuthCredentialsOptions> {
    public ConfigLoader(Context context, Auth.AuthCredentialsOptions listener) {
        super(context, Auth.CREDENTIALS_API, listener, new ApiExceptionMapper());
    }
}
