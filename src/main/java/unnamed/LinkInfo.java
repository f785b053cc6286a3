package unnamed;

/**
 * What a download link tells about the feature that offered it, for the download dialog report.
 */
public final class LinkInfo {
    public final DownloadDialogType featureFlag;

    public LinkInfo(DownloadDialogType featureFlag) {
        this.featureFlag = featureFlag;
    }

    public static final class Validator {
        /** A link info counts only when it names its feature. */
        public static boolean isValid(LinkInfo info) {
            return info != null && info.featureFlag != null;
        }
    }
}
