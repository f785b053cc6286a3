/*
 * Throwable whose message names the folder title and the favorite whose copy failed.
 */
package unnamed;

public final class FolderCopyException extends Throwable {
  public FolderCopyException(Thumbnail favorite, String title) {
    super("Copy of folder " + title + " failed: " + favorite + "\n.");
  }
}
