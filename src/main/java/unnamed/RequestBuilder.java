package unnamed;

import android.text.TextUtils;

public class RequestBuilder {
    public final String name;
    public String url;
    public String baseUrl;
    public String contentType;
    public String charset;
    public long timeout;
    public String tag;
    public boolean usePost;
    public RequestOwner callback;

    public RequestBuilder(String fileName) {
        this.name = fileName;
    }

    public DownloadEntry build() {
        boolean isRealURL;
        // An explicit url is used as the file name; otherwise one is derived from baseUrl, name
        // and tag, or "" if that fails.
        String fileName = url;
        if (fileName == null) {
            fileName = DownloadUtils.getFileNameFromHeader(baseUrl, name, tag);
            if (fileName == null) {
                fileName = "";
            }
        }

        // An empty baseUrl counts the same as a missing one.
        isRealURL = url != null
                || !TextUtils.isEmpty(baseUrl);

        AbstractFile file = DownloadUtils.createDownloadFile(fileName);

        DownloadEntry item = new DownloadEntry(
                name,
                fileName,
                contentType,
                isRealURL,
                charset,
                timeout,
                tag,
                file,
                callback
        );
        // POST is set only when requested; otherwise the entry keeps its default method.
        if (usePost) item.httpMethod = DownloadItem.HttpMethod.POST;
        return item;
    }
}
