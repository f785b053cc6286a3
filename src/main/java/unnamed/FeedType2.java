/*
 * Lists three feed types: News, FreeMusic and None.
 */
package unnamed;

public enum FeedType2 {
    News,
    FreeMusic,
    None;
}
