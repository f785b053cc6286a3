/*
 * A type that adds no members of its own to MediaMetadata.
 */
package unnamed;

public interface DownloadListener2 extends MediaMetadata {
}
