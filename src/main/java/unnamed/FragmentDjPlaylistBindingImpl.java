/*
 * Binds a playlist and an image-drawable factory onto header views that the constructor finds by
 * id in the root and passes to the generated base class. Each setter stores its value, marks the
 * binding dirty and asks for a rebind. executeBindings then clears the flag and gives the factory
 * to the artwork view. When a playlist is set, it also writes the playlist's title into both title
 * views and loads its picture into the artwork and the backdrop.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.opera.android.freemusic2.model.Playlist;
import com.opera.mini.pro.R;

/** The fragment_dj_playlist binding: shows the playlist's cover and title in the header. */
public class FragmentDjPlaylistBindingImpl extends FragmentDjPlaylistBinding {
    private boolean dirty;

    public FragmentDjPlaylistBindingImpl(Object bindingComponent, View root) {
        // The nulls leave those base slots without a view. The root itself is cast to
        // CoordinatorLayout, so the layout's root view has to be one.
        super(bindingComponent, root, 0, null, root.findViewById(R.id.artwork), root.findViewById(R.id.backdrop),
                root.findViewById(R.id.title), root.findViewById(R.id.app_bar_layout),
                root.findViewById(R.id.collapsing_toolbar), (CoordinatorLayout) root, null, null, null, null, null,
                root.findViewById(R.id.toolbar), null, root.findViewById(R.id.stateful_recycler_view),
                root.findViewById(R.id.playlist_header_container), root.findViewById(R.id.playlist_toolbar_title),
                root.findViewById(R.id.playlist_song_count_label), root.findViewById(R.id.playlist_download_button));
    }

    @Override
    public void setClickHandler(com.opera.android.custom_views.AsyncImageView.DrawableFactory clickHandler) {
        this.clickHandler = clickHandler;
        dirty = true;
        requestRebind();
    }

    @Override
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Declines every variable id, so values reach this binding only through the typed setters.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before binding, so a setter called while the views are being bound marks the
        // binding dirty again.
        dirty = false;
        if (clickHandler != null) {
            artwork.setFactory(clickHandler);
        }
        Playlist playlist = this.playlist;
        // Without a playlist only the factory is applied, and the titles and images keep what they
        // showed before.
        if (playlist == null) {
            return;
        }
        title.setText(playlist.title);
        playlistToolbarTitle.setText(playlist.title);
        // A null picture url leaves both the artwork and the backdrop as they were.
        if (playlist.pictureUrl != null) {
            artwork.load(playlist.pictureUrl);
            backdrop.load(playlist.pictureUrl);
        }
    }
}
