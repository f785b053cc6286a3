/*
 * Fills an alert dialog's content area with the client info layout, showing the platform host, the
 * branding for the dialog's context and the client version string.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.browser.obml.Platform;
import com.opera.mini.pro.R;

public final class ClientInfoViewBinder implements AlertDialogBuilder.ContentCallback {

    @Override
    public void inflateContent(AlertDialogBuilder builder, LayoutInflater inflater, ViewGroup container) {
        // The view is inflated with attachToRoot false and then added explicitly, so it gets the
        // container's layout params and is attached only once.
        View view = inflater.inflate(R.layout.client_info, container, false);
        container.addView(view);

        ((TextView) view.findViewById(R.id.client_info_host))
                .setText(Platform.host);

        ((TextView) view.findViewById(R.id.client_info_branding))
                .setText(BrandingProvider.getBranding(builder.getContext()));

        ((TextView) view.findViewById(R.id.client_info_version))
                .setText(Platform.getClientVersionString());
    }
}
