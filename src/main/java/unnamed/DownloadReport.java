/*
 * Turns a download item and an event label into a one-line report message and hands it to the
 * string-map consumer base; consume ignores its map.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public final class DownloadReport extends StringMapConsumer {
    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
    }

    public DownloadReport(DownloadItem item, String r) {
        super(buildMessage(item, r));
        item.getDurationMillis();
        item.getFailureCause();
        item.getSource();
        String url = item.getUrl();
        if (!TextUtils.isEmpty(url)) {
            AppUtils.parseUrl(url);
        }

        DownloadFileInfo.LinkInfo linkInfo = item.getFailureCause();
        if (linkInfo != null) {
            linkInfo.name();
        }

        item.getPriority();
        if (item instanceof ObmlDownload) {
            ObmlDownload task = (ObmlDownload) item;
        }

        Uri uri = item.location.getUri();
        // From KitKat on, a document URI is converted to a file URI when possible; if the
        // conversion yields null, the item's own URI is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Uri fileUri = MiscUtils.documentUriToFile(AppContext.context, uri, false);
            if (fileUri != null) {
                uri = fileUri;
            }
        }

        uri.toString().substring("file://".length());
        item.isPartiallyCancelled();
    }

    /**
     * The prefix marks failure only by whether the item has a failure cause. The body joins the
     * cause name and the event with an underscore when both exist, else uses whichever is
     * non-null, else UNKNOWN. For example, cause X with event e gives "DOWNLOAD_FAILED: X_e", and
     * no cause with a null event gives "DOWNLOAD_REPORT: UNKNOWN".
     */
    private static String buildMessage(DownloadItem item, String event) {
        DownloadFileInfo.LinkInfo linkInfo = item.getFailureCause();
        StringBuilder sb = new StringBuilder();

        if (linkInfo == null) {
            sb.append("DOWNLOAD_REPORT: ");
        } else {
            sb.append("DOWNLOAD_FAILED: ");
        }

        if (null != linkInfo && null != event) {
            sb.append(linkInfo.name()).append('_').append(event);
        } else {
            if (null != event) {
                sb.append(event);
            } else if (null != linkInfo) {
                sb.append(linkInfo.name());
            } else {
                sb.append("UNKNOWN");
            }
        }

        return sb.toString();
    }

    @Override
    public void consume(Map<String, String> map) {
    }
}
