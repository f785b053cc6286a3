/*
 * A predicate that decides whether a given download item matches.
 */
package unnamed;

public interface DownloadFilter {
    boolean matches(DownloadItem downloadItem);
}
