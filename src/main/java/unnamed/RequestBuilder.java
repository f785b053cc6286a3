package unnamed;

import android.text.TextUtils;

public class RequestBuilder {
    public final String name;
    public String fileName;
    public String baseUrl;
    /** The page that asked for the download; sent as its referer. */
    public String url;
    public String userAgent;
    public long timeout;
    public String tag;
    public boolean usePost;
    public RequestOwner payload;

    public RequestBuilder(String fileName) {
        this.name = fileName;
    }

    public DownloadEntry build() {
        boolean isRealURL;
        // An explicit file name is used as is; otherwise one is derived from baseUrl, name and
        // tag, or "" if that fails.
        String fileName = this.fileName;
        if (fileName == null) {
            fileName = DownloadUtils.getFileNameFromHeader(baseUrl, name, tag);
            if (fileName == null) {
                fileName = "";
            }
        }

        // An empty baseUrl counts the same as a missing one.
        isRealURL = this.fileName != null
                || !TextUtils.isEmpty(baseUrl);

        AbstractFile file = DownloadUtils.createDownloadFile(fileName);

        DownloadEntry item = new DownloadEntry(
                name,
                fileName,
                url,
                isRealURL,
                userAgent,
                timeout,
                tag,
                file,
                payload
        );
        // POST is set only when requested; otherwise the entry keeps its default method.
        if (usePost) item.method = DownloadItem.HttpMethod.POST;
        return item;
    }
}
