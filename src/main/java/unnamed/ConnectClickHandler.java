package unnamed;

import com.opera.android.file_sharing.customviews.ConnectView;

/**
 * Receives the clicks on the start and join buttons of a {@link ConnectView}.
 */
public interface ConnectClickHandler extends ConnectView.Listener {
    void onStartClicked();

    void onJoinClicked();
}
