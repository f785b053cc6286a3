/*
 * Concrete GoogleApi subclass that adds nothing and passes context, API, options and settings
 * straight to the GoogleApi constructor.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import android.content.Context;

public final class ApiClientWrapper<O extends Api.ApiOptions> extends GoogleApi<O> {
    public ApiClientWrapper(Context context, Api<O> api, O options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}
