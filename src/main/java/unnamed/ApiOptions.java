/*
 * Api options base holding one enabled flag; clone succeeds only on an ApiKeyOptions instance.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public abstract class ApiOptions implements Api.ApiOptions, Cloneable {

    public boolean enabled;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (ApiKeyOptions) super.clone();
    }
}
