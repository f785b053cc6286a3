/*
 * Holds an API key as option data whose equality covers both the key and the inherited enabled
 * flag. The constructor rejects an empty key through Preconditions2.checkNotEmpty, and clone
 * builds a new instance from the same key after a not-null check.
 */
package unnamed;

import java.util.Arrays;

public final class ApiKeyOptions extends ApiOptions implements ApiDescriptor.NotRequiredOptions {
    public final String apiKey;

    public ApiKeyOptions(String apiKey, ClientBuilder clientBuilder) {
        Preconditions2.checkNotEmpty(apiKey, "A valid API key must be provided");
        this.apiKey = apiKey;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        String str = this.apiKey;
        Preconditions2.checkNotNull(str);
        return new ApiKeyOptions(str, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApiKeyOptions) {
            ApiKeyOptions apiKeyOptions = (ApiKeyOptions) obj;
            // Both the key, compared by Preconditions2.equal, and the enabled flag must match,
            // which is why hashCode mixes both of them.
            return Preconditions2.equal(this.apiKey, apiKeyOptions.apiKey) && this.enabled == apiKeyOptions.enabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        boolean z = this.enabled;
        // Adds 1 when enabled is false and 0 when true. This keeps it consistent with equals, which
        // compares both fields.
        return Arrays.hashCode(new Object[]{this.apiKey}) + (1 ^ (z ? 1 : 0));
    }
}
