package unnamed;

/**
 * Immutable pairing of two APIs with a logging config.
 */
public final class ApiCombination<O extends ApiParams> {
    public final ApiEntry<O> firstApi;
    public final ApiEntry<O> secondApi;
    public final LoggingConfig settings;

    public ApiCombination(ApiEntry<O> firstApi, ApiEntry<O> secondApi, LoggingConfig settings) {
        this.firstApi = firstApi;
        this.secondApi = secondApi;
        this.settings = settings;
    }
}
