/*
 * Updates the status bar's profile button when the observed value changes. A Uri loads that image,
 * and null clears it.
 */
package unnamed;

import androidx.lifecycle.Observer;

import android.net.Uri;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

public final class StatusBarUriListener<T> implements Observer {

    public final StatusBarView statusBarView;

    public StatusBarUriListener(StatusBarView statusBarView) {
        this.statusBarView = statusBarView;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes every observed value is a Uri or null.
        Uri value = (Uri) o;
        if (value != null) {
            statusBarView.userProfileButton.loadImage(value.toString(), 8, null);
        } else {
            statusBarView.userProfileButton.clearImage();
        }
    }
}
