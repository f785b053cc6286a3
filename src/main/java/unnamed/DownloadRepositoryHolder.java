/*
 * Immutable wrapper holding one DownloadRepository reference, set at construction.
 */
package unnamed;

public final class DownloadRepositoryHolder {

    public final DownloadRepository downloadRepository;

    public DownloadRepositoryHolder(DownloadRepository downloadRepository) {
        this.downloadRepository = downloadRepository;
    }
}
