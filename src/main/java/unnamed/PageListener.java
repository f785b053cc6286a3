package unnamed;

/**
 * What a ContentRequester is made for (VideoBackend.RequesterFactory.create); the requester only
 * holds it.
 */
public interface PageListener {
}
