package unnamed;

/**
 * Base of the responses of the log upload back end.
 */
public abstract class ResponseBase {
}
