package unnamed;

/**
 * Base of the handlers that track the news feed push notifications.
 */
public abstract class PushHandlerBase {
}
