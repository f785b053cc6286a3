package unnamed;

/**
 * Where the newsfeed hosts service client takes its hosts from (NewsfeedHostConfig.hostSource).
 */
public interface IconKey {
}
