package unnamed;

import com.opera.android.file_sharing.customviews.AddShortcutView;

/**
 * Receives the clicks on the add and later buttons of an {@link AddShortcutView}.
 */
public interface AddShortcutClickHandler extends AddShortcutView.Listener {
    void onAddClicked();

    void onLaterClicked();
}
