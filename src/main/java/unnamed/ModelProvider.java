/*
 * Single-method source of the FeedSection model that an implementer exposes.
 */
package unnamed;

public interface ModelProvider {
    FeedSection getModel();
}
