/*
 * Holder with final fields that pairs two GoogleApi instances sharing one options type with a
 * LoggingConfig, and only stores them.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class ApiCombination<O extends Api.ApiOptions> {
    public final GoogleApi<O> firstApi;
    public final GoogleApi<O> secondApi;
    public final LoggingConfig settings;

    public ApiCombination(GoogleApi<O> firstApi, GoogleApi<O> secondApi, LoggingConfig settings) {
        this.firstApi = firstApi;
        this.secondApi = secondApi;
        this.settings = settings;
    }
}
