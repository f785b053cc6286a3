package unnamed;

/** Something that can open a finished download in its own way, e.g. an in-app viewer. */
public interface OpenHandler {
    /** True when the download was opened, so nothing else is to try. */
    boolean tryOpen(DownloadItem download);
}
