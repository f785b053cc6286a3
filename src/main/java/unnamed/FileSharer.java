/*
 * Shares files or QR data. It checks whether a shortcut can be offered and whether the device has
 * Wi-Fi Direct. To share, it encodes a file's path, name, size and URI into an op-internal URI.
 * That URI and the optional QR data go into the arguments of a QrCodeFragment, which is shown by
 * posting a back-stacked operation on the event bus. Without Wi-Fi Direct, a toast replaces the
 * whole flow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.toasts.Toast;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.mini.pro.R;

public class FileSharer {

    public final SharedPreferences prefs;
    public final Context context;

    public FileSharer(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        this.context = context;
    }

    /** A shortcut can be offered where the platform makes them and none was added yet. */
    public boolean canSuggestShortcut() {
        // A missing preference counts as false, so a fresh install can suggest the shortcut.
        return ShortcutManagerHelper.isSupported() && !prefs.getBoolean("shortcut_was_added", false);
    }

    public boolean isWifiDirectSupported() {
        MiniSettingsChannel.Settings2 flags = (MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue();
        if (flags == null) {
            throw null;
        } else {
            return SystemUtils.hasWifiDirect(context);
        }
    }

    /**
     * Passing no file leaves file_to_share null, so only the QR data reaches the fragment.
     */
    public void shareQrData(Context context, String qrData) {
        shareFileWithQr(context, qrData, null);
    }

    /**
     * The Wi-Fi Direct check comes first. On failure, nothing is built or posted.
     */
    public final void shareFileWithQr(Context context, String qrData, AbstractFile abstractFile) {
        if (!SystemUtils.hasWifiDirect(context)) {
            Toast.make(context, context.getResources().getText(R.string.android_no_wifi_direct_support), 5000).show(false);
            return;
        }
        Uri uri;
        String fileToShare = null;
        if (abstractFile == null) {
            uri = null;
        } else {
            Uri.Builder builder = new Uri.Builder();
            // Builds, for example, op-internal:raw?path=…&name=…&size=…&uri=…; Uri.Builder encodes
            // each query value.
            builder.scheme("op-internal").path("raw").appendQueryParameter("path", abstractFile.getRealPath(context)).appendQueryParameter("name", abstractFile.getName()).appendQueryParameter("size", String.valueOf(abstractFile.length())).appendQueryParameter("uri", abstractFile.getUri().toString());
            uri = builder.build();
        }
        if (uri != null) {
            fileToShare = uri.toString();
        }
        QrCodeFragment qrCodeFragment = new QrCodeFragment();
        Bundle bundle = new Bundle();
        // Null or empty QR data leaves the key absent from the bundle rather than stored as empty.
        if (!TextUtils.isEmpty(qrData)) {
            bundle.putString("qr_data_key", qrData);
        }
        // Always stored, even when null, so the fragment sees the key either way.
        bundle.putString("file_to_share", fileToShare);
        qrCodeFragment.setArguments(bundle);
        ShowFragmentOperation.Builder operationBuilder = ShowFragmentOperation.of(qrCodeFragment);
        // Tag and back-stack name are the same string, so later code can find or pop the fragment
        // by one value.
        operationBuilder.tag = "file_sharing_fragment_tag";
        operationBuilder.name = "file_sharing_fragment_tag";
        operationBuilder.addToBackStack = true;
        // Showing happens through the event bus, not directly from this object.
        EventBus.post(operationBuilder.build());
    }
}
