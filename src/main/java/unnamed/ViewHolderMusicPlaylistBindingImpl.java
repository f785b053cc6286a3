/*
 * Binds a playlist card with the same pattern. setVariable stores the playlist (7) or the click
 * listener (8), marks the binding dirty and requests a rebind. executeBindings applies the
 * listener, the title and the picture.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.freemusic2.model.Playlist;

/**
 * The view_holder_music_playlist binding: a playlist's picture and title; a tap on the card goes to
 * the click listener. Variables: 7 playlist, 8 playlistClickListener.
 */
public class ViewHolderMusicPlaylistBindingImpl extends ViewDataBinding {
    public final AsyncImageView picture;
    public final TextView title;
    public Playlist playlist;
    public View.OnClickListener playlistClickListener;
    /**
     * Starts true so the first pending-bindings check triggers a bind.
     */
    private boolean dirty = true;

    public ViewHolderMusicPlaylistBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 3, null);
        picture = (AsyncImageView) views[1];
        title = (TextView) views[2];
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 7) {
            playlist = (Playlist) value;
        } else if (variableId == 8) {
            playlistClickListener = (View.OnClickListener) value;
        } else {
            // An unknown id changes nothing and requests no rebind.
            return false;
        }
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        mRoot.setOnClickListener(playlistClickListener);
        // A null playlist clears the title.
        title.setText(playlist != null ? playlist.title : null);
        // With no picture url the old picture stays, so a reused card can keep a previous image.
        if (playlist != null && playlist.pictureUrl != null) {
            picture.load(playlist.pictureUrl);
        }
    }
}
