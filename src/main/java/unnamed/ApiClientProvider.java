package unnamed;

/**
 * Provides the {@link ApiKey} of an API.
 *
 * @param <O> The type of the API's options.
 */
public interface ApiClientProvider<O extends ApiDefinition.Options> {

    /**
     * Identifier of the API this provides.
     */
    ApiKey<O> getApiKey();

}
