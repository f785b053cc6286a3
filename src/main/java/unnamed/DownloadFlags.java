package unnamed;

/**
 * Switches of the download code: auto-retry of failed downloads is on unless something turns it
 * off.
 */
public final class DownloadFlags {
    public static final DownloadFlags instance = new DownloadFlags();

    public boolean autoRetry = true;
}
