package unnamed;

/** Continues a page's media in the page after it was played elsewhere. */
public interface MediaPlayback {
    void playFromPosition(BaseFragment mediaPlayerFragment, long amountPlayedMs, boolean fullPlay,
                          DownloadItem downloadEntry);
}
